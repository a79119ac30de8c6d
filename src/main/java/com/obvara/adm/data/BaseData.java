/*
 * Builds a TrackAd.AdBase protobuf builder for one tracking event. createBuilder supplies an empty
 * builder, and createParam fills it. params copies the app and device ids from the optional Config
 * and sets the event id from the inherited id, then createParam stamps the time and a comma-joined
 * extra string. Extra strings are kept in a list that createExtras resets on every createParam
 * call, so with the base createExtras the extra field is always the empty string.
 */
package com.obvara.adm.data;

import com.core.run.data.BaseDataProto;
import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mine.tracking.module.adm.proto.TrackAd;

/**
 * BaseData 默认数据类, 扩展时继承
 */
public class BaseData extends BaseDataProto<TrackAd.AdBase>{

    /**
     * Optional; when null, params skips the app and device ids and sets only the event id.
     */
    public Config config;

    private Map<String,String> extras = new HashMap<String,String>();
    private List<String> extra = new ArrayList<String>();

    public BaseData(int idData) {
        super(idData);
    }

    public void setConfig(Config config){
        this.config=config;
    }

    public void addExtra(String k,String v){
        this.extras.put(k ,v);
    }

    public void addExtra(String s){
        this.extra.add(s);
    }

    @Override
    public GeneratedMessageLite.Builder createParam(GeneratedMessageLite.Builder b,long time) {
        // Builders of any other type are returned untouched. Example: an extra list of a, b, c
        // joins to a,b,c; cnt only marks whether the first item has been written, so no leading
        // comma appears.
        if ( b instanceof TrackAd.AdBase.Builder){
            TrackAd.AdBase.Builder param = this.params((TrackAd.AdBase.Builder) b);
            param.setTime(time);

            //extra 参数以逗号拼接
            this.createExtras();
            StringBuilder sbe = new StringBuilder();
            if(this.extra != null && this.extra.size() > 0){
                int cnt = 0;
                this.extra = copy(this.extra);
                for (int i = 0; i < this.extra.size(); i++) {
                    if (cnt == 0) {
                        cnt++;
                    }else {
                        sbe.append(",");
                    }
                    sbe.append(this.extra.get(i));
                }
            }
            param.setExtra(sbe.toString());
        }
        return  b;
    }

    @Override
    public GeneratedMessageLite.Builder createBuilder() {
        return TrackAd.AdBase.newBuilder();
    }



    public TrackAd.AdBase.Builder params(TrackAd.AdBase.Builder b){
        if (this.config != null){
            b =this.config.build(b);
        }
        b.setEventId(this.id);

        return b;
    }

    public void createExtras(){
        this.extra.clear();
    }


    //复制列表
    private List<String> copy(List<String> list){
        List<String> temp = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            temp.add(list.get(i));
        }
        return temp;
    }
}

package com.core.run.data;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Base of a tracking event: holds the event id and makes the protobuf builder that
 * subclasses fill with their parameters.
 */
public abstract class BaseDataProto<T extends GeneratedMessageLite> {

    public int id;

    public BaseDataProto(int id) {
        this.id = id;
    }

    public abstract GeneratedMessageLite.Builder createParam(GeneratedMessageLite.Builder b, long time);

    public abstract GeneratedMessageLite.Builder createBuilder();
}

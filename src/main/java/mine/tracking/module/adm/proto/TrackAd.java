/*
 * Defines two protocol buffer lite message types: Log, an ordered list of AdBase records, and
 * AdBase, a record with an int32 eventId, an int64 time and eighteen string fields. Built messages
 * never change. Callers make them through a Builder, whose setters call copyOnWrite and then the
 * message's private setters, and read them through an OrBuilder interface shared with that
 * Builder. Encoding runs through writeTo and the cached getSerializedSize. The static parse
 * methods pass the frozen DEFAULT_INSTANCE to the runtime, which calls dynamicMethod to create,
 * fill from a stream, merge and freeze instances. Zero numbers and empty strings are never
 * written.
 */
package mine.tracking.module.adm.proto;

/**
 * Outer holder type whose private constructor keeps it from being instantiated, so only the nested
 * interfaces and message classes are used.
 */
public final class TrackAd {
  private TrackAd() {}
  /**
   * Nothing is registered, because neither message declares extensions, so the registry passed in
   * is left as it is.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view of a Log that both the built message and its Builder implement, so code can
   * read the event list from either one without caring which it holds.
   */
  public interface LogOrBuilder extends
      // @@protoc_insertion_point(interface_extends:Log)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    java.util.List<mine.tracking.module.adm.proto.TrackAd.AdBase>
        getEventsList();
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    mine.tracking.module.adm.proto.TrackAd.AdBase getEvents(int index);
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    int getEventsCount();
  }
  /**
   * Protobuf type {@code Log}
   */
  public static final class Log extends
      com.google.protobuf.GeneratedMessageLite<
          Log, Log.Builder> implements
      // @@protoc_insertion_point(message_implements:Log)
      LogOrBuilder {
    /**
     * A new Log starts from the runtime's empty list, which is not modifiable. The first add, set
     * or remove replaces it with a modifiable copy through ensureEventsIsMutable, so events_ is
     * never null.
     */
    private Log() {
      events_ = emptyProtobufList();
    }
    /**
     * Field number 1 is used both by writeTo and in the wire tag 10 that MERGE_FROM_STREAM
     * matches: (1 << 3) | 2, where 2 is the length-delimited wire type of an embedded message.
     */
    public static final int EVENTS_FIELD_NUMBER = 1;
    /**
     * Events in the order they were added or read from the wire. The list is modifiable only while
     * the message is a Builder's working instance or is being parsed, and MAKE_IMMUTABLE freezes
     * it before the message is shared.
     */
    private com.google.protobuf.Internal.ProtobufList<AdBase> events_;
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    public java.util.List<AdBase> getEventsList() {
      // Returns the backing list itself rather than a copy. On a built message that list has been
      // frozen, so callers cannot change it, and the Builder wraps this result before exposing it.
      return events_;
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    public java.util.List<? extends AdBaseOrBuilder>
        getEventsOrBuilderList() {
      // Same list under a wider element type: AdBase implements AdBaseOrBuilder, so no conversion
      // or copy is made.
      return events_;
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    public int getEventsCount() {
      return events_.size();
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    public AdBase getEvents(int index) {
      // The index must lie in 0 to getEventsCount() - 1; outside that range the list throws
      // IndexOutOfBoundsException, as List.get requires.
      return events_.get(index);
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    public AdBaseOrBuilder getEventsOrBuilder(
        int index) {
      return events_.get(index);
    }
    /**
     * Called before every change to events_. A list that is not modifiable, such as the initial
     * empty list or one frozen by MAKE_IMMUTABLE, is replaced by a modifiable copy holding the
     * same elements, so the change never touches a frozen list.
     */
    private void ensureEventsIsMutable() {
      if (!events_.isModifiable()) {
        events_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(events_);
       }
    }

    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void setEvents(
        int index, AdBase value) {
      // Null is refused here so that it never enters the list; otherwise writeTo and
      // getSerializedSize would fail later, far from the call that caused it.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEventsIsMutable();
      events_.set(index, value);
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void setEvents(
        int index, AdBase.Builder builderForValue) {
      ensureEventsIsMutable();
      // The builder is built at this moment and the resulting message is what gets stored, so
      // later changes to that builder do not reach this list.
      events_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void addEvents(AdBase value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEventsIsMutable();
      events_.add(value);
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void addEvents(
        int index, AdBase value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureEventsIsMutable();
      // Inserts before index and shifts later events up by one. The index may equal
      // getEventsCount() to append at the end, and larger values throw IndexOutOfBoundsException.
      events_.add(index, value);
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void addEvents(
        AdBase.Builder builderForValue) {
      ensureEventsIsMutable();
      events_.add(builderForValue.build());
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void addEvents(
        int index, AdBase.Builder builderForValue) {
      ensureEventsIsMutable();
      events_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void addAllEvents(
        Iterable<? extends AdBase> values) {
      ensureEventsIsMutable();
      // Appends each value in the iteration order of values, after the list has been made
      // modifiable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, events_);
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void clearEvents() {
      // Replaces the list instead of emptying it in place, which works even when the current list
      // is frozen. The next change copies the empty list again through ensureEventsIsMutable.
      events_ = emptyProtobufList();
    }
    /**
     * <code>repeated .AdBase events = 1;</code>
     */
    private void removeEvents(
        int index) {
      ensureEventsIsMutable();
      // Removes the event at index and shifts later ones down by one, so any index a caller held
      // for a later event now points one place further on.
      events_.remove(index);
    }

    /**
     * Writes each event as a length-delimited field 1 in list order. An empty list writes nothing,
     * so a Log with no events encodes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      for (int i = 0; i < events_.size(); i++) {
        output.writeMessage(1, events_.get(i));
      }
    }

    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation. Later calls return the cached
      // count, which stays correct because a built message no longer changes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < events_.size(); i++) {
        // Each entry costs its tag, a varint length and the body. For example, an AdBase holding
        // only eventId 5 has a body of 2 bytes, so its entry costs 1 + 1 + 2 = 4 bytes, and a Log
        // of three such events has size 12.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, events_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to the runtime as the prototype. The runtime
     * asks dynamicMethod for a new mutable instance, fills it through MERGE_FROM_STREAM and
     * freezes it. Malformed input raises InvalidProtocolBufferException.
     */
    public static Log parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is passed on to the nested AdBase reads. Neither message declares extensions,
     * so an empty registry gives the same result.
     */
    public static Log parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Log parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static Log parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream up to its end as one message, so it cannot split several messages written
     * back to back; parseDelimitedFrom handles that case.
     */
    public static Log parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Log parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint byte-count prefix and then exactly that many bytes, so several Logs can
     * follow one another in one stream. Returns null if the stream is already at its end.
     */
    public static Log parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Log parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Parses from the stream's current position up to its end or its current limit, whichever
     * comes first.
     */
    public static Log parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static Log parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Each call gets a new Builder whose working instance is a fresh empty Log made from
      // DEFAULT_INSTANCE, so no two builders share state.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Log prototype) {
      // Starts empty and merges prototype in, so the result holds all of prototype's events in the
      // same order; prototype itself is left unchanged.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Log}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Log, Builder> implements
        // @@protoc_insertion_point(builder_implements:Log)
        LogOrBuilder {
      // Construct using mine.tracking.module.adm.proto.TrackAd.Log.newBuilder()
      private Builder() {
        // The runtime creates the working instance from DEFAULT_INSTANCE, so a new builder starts
        // with no events.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      @java.lang.Override
      public java.util.List<AdBase> getEventsList() {
        // The list is wrapped because the working instance's list can be modifiable. Every change
        // must go through the methods below so that copyOnWrite runs first.
        return java.util.Collections.unmodifiableList(
            instance.getEventsList());
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      @java.lang.Override
      public int getEventsCount() {
        return instance.getEventsCount();
      }/**
       * <code>repeated .AdBase events = 1;</code>
       */
      @java.lang.Override
      public AdBase getEvents(int index) {
        return instance.getEvents(index);
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder setEvents(
          int index, AdBase value) {
        // copyOnWrite runs before any change. Once build() has returned the working instance, the
        // builder first moves to a copy of it, so the message already handed out never changes.
        // The private setter then applies the change, including its null check.
        copyOnWrite();
        instance.setEvents(index, value);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder setEvents(
          int index, AdBase.Builder builderForValue) {
        copyOnWrite();
        instance.setEvents(index,
            builderForValue);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder addEvents(AdBase value) {
        // Appends one event at the end. A null value throws NullPointerException from the
        // message's own check, and the list is left as it was.
        copyOnWrite();
        instance.addEvents(value);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder addEvents(
          int index, AdBase value) {
        copyOnWrite();
        instance.addEvents(index, value);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder addEvents(
          AdBase.Builder builderForValue) {
        copyOnWrite();
        instance.addEvents(builderForValue);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder addEvents(
          int index, AdBase.Builder builderForValue) {
        copyOnWrite();
        instance.addEvents(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder addAllEvents(
          Iterable<? extends AdBase> values) {
        // Appends all values at the end and keeps their iteration order; existing events stay
        // where they are.
        copyOnWrite();
        instance.addAllEvents(values);
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder clearEvents() {
        // Leaves the builder with no events. A message built earlier keeps its own list, because
        // copyOnWrite switches the builder to a copy first.
        copyOnWrite();
        instance.clearEvents();
        return this;
      }
      /**
       * <code>repeated .AdBase events = 1;</code>
       */
      public Builder removeEvents(
          int index) {
        copyOnWrite();
        instance.removeEvents(index);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:Log)
    }
    /**
     * Single entry point through which the runtime creates, checks, freezes, merges and parses Log
     * instances. What arg0 and arg1 hold depends on method, and any method not handled ends in
     * UnsupportedOperationException.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh Log with the empty list, used as the target of parsing and as a Builder's
          // working instance.
          return new Log();
        }
        case IS_INITIALIZED: {
          // No field is required, so no check is made and a non-null value is returned at once.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the event list so that a built or default Log cannot be changed through
          // getEventsList; Log has no other mutable state.
          events_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Log other = (Log) arg1;
          // The visitor receives both lists and decides the result; when merging, other's events
          // end up after this one's. The field is reassigned because the visitor may return a
          // different list object.
          events_= visitor.visitList(events_, other.events_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        // arg0 is the input stream and arg1 the extension registry. Events read here are added to
        // this instance in place.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of the input or of the current length limit, and case
              // 0 then ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // An unknown tag is skipped and not kept, so encoding the message again drops
                  // it. skipField returns false on an end-group tag, which also ends this message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 = (1 << 3) | 2: field 1 sent as a length-delimited embedded message.
                case 10: {
                  // The list may still be the unmodifiable initial one or a frozen one, so it is
                  // copied before the first add.
                  if (!events_.isModifiable()) {
                    events_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(events_);
                  }
                  // readMessage reads a length prefix and then one AdBase through AdBase's parser.
                  // Each occurrence appends, so repeated entries keep wire order and duplicates
                  // are kept.
                  events_.add(
                      input.readMessage(AdBase.parser(), extensionRegistry));
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the parse error is wrapped in a
            // RuntimeException. setUnfinishedMessage attaches this partly filled Log to it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Any other I/O failure is turned into an InvalidProtocolBufferException with the same
            // message and then wrapped in the same way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return after its loop. A parse that ends normally falls through
        // into this case and returns DEFAULT_INSTANCE, while the parsed data stays in the instance
        // that was filled in place.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Creates one parser per class on first use. PARSER is volatile and is checked again
          // under the class lock, so two threads that both see null at first still store only one
          // parser.
          if (PARSER == null) {    synchronized (Log.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke constant not handled above.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:Log)
    private static final Log DEFAULT_INSTANCE;
    static {
      // DEFAULT_INSTANCE is created and frozen once, at class load. Parsing, newBuilder and the
      // Builder constructor all start from it, so it must never be changed.
      DEFAULT_INSTANCE = new Log();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Log getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Log> PARSER;

    public static com.google.protobuf.Parser<Log> parser() {
      // Goes through getParserForType, which reaches GET_PARSER in dynamicMethod and so returns
      // the shared parser created there.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view of an AdBase shared by the message and its Builder. Each string field offers a
   * String getter and a getter that returns its UTF-8 bytes.
   */
  public interface AdBaseOrBuilder extends
      // @@protoc_insertion_point(interface_extends:AdBase)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 eventId = 1;</code>
     */
    int getEventId();

    /**
     * <code>string osType = 2;</code>
     */
    String getOsType();
    /**
     * <code>string osType = 2;</code>
     */
    com.google.protobuf.ByteString
        getOsTypeBytes();

    /**
     * <code>string osVersion = 3;</code>
     */
    String getOsVersion();
    /**
     * <code>string osVersion = 3;</code>
     */
    com.google.protobuf.ByteString
        getOsVersionBytes();

    /**
     * <code>string manufacturer = 4;</code>
     */
    String getManufacturer();
    /**
     * <code>string manufacturer = 4;</code>
     */
    com.google.protobuf.ByteString
        getManufacturerBytes();

    /**
     * <code>string deviceModel = 5;</code>
     */
    String getDeviceModel();
    /**
     * <code>string deviceModel = 5;</code>
     */
    com.google.protobuf.ByteString
        getDeviceModelBytes();

    /**
     * <code>string deviceBuildNumber = 6;</code>
     */
    String getDeviceBuildNumber();
    /**
     * <code>string deviceBuildNumber = 6;</code>
     */
    com.google.protobuf.ByteString
        getDeviceBuildNumberBytes();

    /**
     * <code>string deviceID = 7;</code>
     */
    String getDeviceID();
    /**
     * <code>string deviceID = 7;</code>
     */
    com.google.protobuf.ByteString
        getDeviceIDBytes();

    /**
     * <code>string carrier = 8;</code>
     */
    String getCarrier();
    /**
     * <code>string carrier = 8;</code>
     */
    com.google.protobuf.ByteString
        getCarrierBytes();

    /**
     * <code>string appID = 9;</code>
     */
    String getAppID();
    /**
     * <code>string appID = 9;</code>
     */
    com.google.protobuf.ByteString
        getAppIDBytes();

    /**
     * <code>string appVersion = 10;</code>
     */
    String getAppVersion();
    /**
     * <code>string appVersion = 10;</code>
     */
    com.google.protobuf.ByteString
        getAppVersionBytes();

    /**
     * <code>string language = 11;</code>
     */
    String getLanguage();
    /**
     * <code>string language = 11;</code>
     */
    com.google.protobuf.ByteString
        getLanguageBytes();

    /**
     * <code>string networkStatus = 12;</code>
     */
    String getNetworkStatus();
    /**
     * <code>string networkStatus = 12;</code>
     */
    com.google.protobuf.ByteString
        getNetworkStatusBytes();

    /**
     * <code>string ip = 13;</code>
     */
    String getIp();
    /**
     * <code>string ip = 13;</code>
     */
    com.google.protobuf.ByteString
        getIpBytes();

    /**
     * <code>int64 time = 14;</code>
     */
    long getTime();

    /**
     * <code>string extra = 15;</code>
     */
    String getExtra();
    /**
     * <code>string extra = 15;</code>
     */
    com.google.protobuf.ByteString
        getExtraBytes();

    /**
     * <code>string pageId = 16;</code>
     */
    String getPageId();
    /**
     * <code>string pageId = 16;</code>
     */
    com.google.protobuf.ByteString
        getPageIdBytes();

    /**
     * <code>string boxId = 17;</code>
     */
    String getBoxId();
    /**
     * <code>string boxId = 17;</code>
     */
    com.google.protobuf.ByteString
        getBoxIdBytes();

    /**
     * <code>string tagId = 18;</code>
     */
    String getTagId();
    /**
     * <code>string tagId = 18;</code>
     */
    com.google.protobuf.ByteString
        getTagIdBytes();

    /**
     * <code>string categoryId = 19;</code>
     */
    String getCategoryId();
    /**
     * <code>string categoryId = 19;</code>
     */
    com.google.protobuf.ByteString
        getCategoryIdBytes();

    /**
     * <code>string itemId = 20;</code>
     */
    String getItemId();
    /**
     * <code>string itemId = 20;</code>
     */
    com.google.protobuf.ByteString
        getItemIdBytes();
  }
  /**
   * Protobuf type {@code AdBase}
   */
  public static final class AdBase extends
      com.google.protobuf.GeneratedMessageLite<
          AdBase, AdBase.Builder> implements
      // @@protoc_insertion_point(message_implements:AdBase)
      AdBaseOrBuilder {
    /**
     * Every string field starts as the empty string, and the setters refuse null, so writeTo,
     * getSerializedSize and VISIT can call isEmpty on these fields without a null check. eventId_
     * and time_ start at zero, Java's default for int and long.
     */
    private AdBase() {
      osType_ = "";
      osVersion_ = "";
      manufacturer_ = "";
      deviceModel_ = "";
      deviceBuildNumber_ = "";
      deviceID_ = "";
      carrier_ = "";
      appID_ = "";
      appVersion_ = "";
      language_ = "";
      networkStatus_ = "";
      ip_ = "";
      extra_ = "";
      pageId_ = "";
      boxId_ = "";
      tagId_ = "";
      categoryId_ = "";
      itemId_ = "";
    }
    /**
     * eventId is field 1, sent as a varint under tag 8 = (1 << 3) | 0.
     */
    public static final int EVENTID_FIELD_NUMBER = 1;
    private int eventId_;
    /**
     * <code>int32 eventId = 1;</code>
     */
    public int getEventId() {
      return eventId_;
    }
    /**
     * Any int is accepted. Because 0 is the default, a message with eventId set to 0 writes no
     * field 1 and reads back as if eventId had never been set.
     */
    private void setEventId(int value) {
      
      eventId_ = value;
    }
    /**
     * Zero is both the cleared value and the default value, so writeTo skips the field afterwards.
     */
    private void clearEventId() {
      
      eventId_ = 0;
    }

    public static final int OSTYPE_FIELD_NUMBER = 2;
    private String osType_;
    /**
     * <code>string osType = 2;</code>
     */
    public String getOsType() {
      return osType_;
    }
    /**
     * <code>string osType = 2;</code>
     */
    public com.google.protobuf.ByteString
        getOsTypeBytes() {
      // Encodes the string to UTF-8 anew on every call. Nothing is cached, so each call allocates
      // a new ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(osType_);
    }
    /**
     * Private, so only the nested Builder calls it, and only after copyOnWrite; a message that has
     * been built cannot be changed through it.
     */
    private void setOsType(
        String value) {
      // Null is refused because the other methods call isEmpty on osType_ without checking it for
      // null.
      if (value == null) {
    throw new NullPointerException();
  }
  
      osType_ = value;
    }
    private void clearOsType() {
      
      // Takes the value from the frozen default instance, so a cleared field cannot be told apart
      // from one never set, and writeTo omits it.
      osType_ = getDefaultInstance().getOsType();
    }
    private void setOsTypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before decoding, so only valid UTF-8 ever reaches
  // toStringUtf8.
  checkByteStringIsUtf8(value);
      osType_ = value.toStringUtf8();
    }

    /**
     * osVersion is field 3 and is read under tag 26 = (3 << 3) | 2. The string fields 2 to 13
     * follow the same pattern, with tags 18 to 106 in steps of 8.
     */
    public static final int OSVERSION_FIELD_NUMBER = 3;
    private String osVersion_;
    /**
     * <code>string osVersion = 3;</code>
     */
    public String getOsVersion() {
      return osVersion_;
    }
    /**
     * <code>string osVersion = 3;</code>
     */
    public com.google.protobuf.ByteString
        getOsVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(osVersion_);
    }
    private void setOsVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      osVersion_ = value;
    }
    private void clearOsVersion() {
      
      osVersion_ = getDefaultInstance().getOsVersion();
    }
    private void setOsVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      osVersion_ = value.toStringUtf8();
    }

    public static final int MANUFACTURER_FIELD_NUMBER = 4;
    private String manufacturer_;
    /**
     * <code>string manufacturer = 4;</code>
     */
    public String getManufacturer() {
      return manufacturer_;
    }
    /**
     * <code>string manufacturer = 4;</code>
     */
    public com.google.protobuf.ByteString
        getManufacturerBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(manufacturer_);
    }
    private void setManufacturer(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      manufacturer_ = value;
    }
    private void clearManufacturer() {
      
      manufacturer_ = getDefaultInstance().getManufacturer();
    }
    private void setManufacturerBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      manufacturer_ = value.toStringUtf8();
    }

    public static final int DEVICEMODEL_FIELD_NUMBER = 5;
    private String deviceModel_;
    /**
     * <code>string deviceModel = 5;</code>
     */
    public String getDeviceModel() {
      return deviceModel_;
    }
    /**
     * <code>string deviceModel = 5;</code>
     */
    public com.google.protobuf.ByteString
        getDeviceModelBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceModel_);
    }
    private void setDeviceModel(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceModel_ = value;
    }
    private void clearDeviceModel() {
      
      deviceModel_ = getDefaultInstance().getDeviceModel();
    }
    private void setDeviceModelBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      deviceModel_ = value.toStringUtf8();
    }

    public static final int DEVICEBUILDNUMBER_FIELD_NUMBER = 6;
    private String deviceBuildNumber_;
    /**
     * <code>string deviceBuildNumber = 6;</code>
     */
    public String getDeviceBuildNumber() {
      return deviceBuildNumber_;
    }
    /**
     * <code>string deviceBuildNumber = 6;</code>
     */
    public com.google.protobuf.ByteString
        getDeviceBuildNumberBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceBuildNumber_);
    }
    private void setDeviceBuildNumber(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceBuildNumber_ = value;
    }
    private void clearDeviceBuildNumber() {
      
      deviceBuildNumber_ = getDefaultInstance().getDeviceBuildNumber();
    }
    private void setDeviceBuildNumberBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      deviceBuildNumber_ = value.toStringUtf8();
    }

    public static final int DEVICEID_FIELD_NUMBER = 7;
    private String deviceID_;
    /**
     * <code>string deviceID = 7;</code>
     */
    public String getDeviceID() {
      return deviceID_;
    }
    /**
     * <code>string deviceID = 7;</code>
     */
    public com.google.protobuf.ByteString
        getDeviceIDBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceID_);
    }
    private void setDeviceID(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceID_ = value;
    }
    private void clearDeviceID() {
      
      deviceID_ = getDefaultInstance().getDeviceID();
    }
    private void setDeviceIDBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      deviceID_ = value.toStringUtf8();
    }

    public static final int CARRIER_FIELD_NUMBER = 8;
    private String carrier_;
    /**
     * <code>string carrier = 8;</code>
     */
    public String getCarrier() {
      return carrier_;
    }
    /**
     * <code>string carrier = 8;</code>
     */
    public com.google.protobuf.ByteString
        getCarrierBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(carrier_);
    }
    private void setCarrier(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      carrier_ = value;
    }
    private void clearCarrier() {
      
      carrier_ = getDefaultInstance().getCarrier();
    }
    private void setCarrierBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      carrier_ = value.toStringUtf8();
    }

    public static final int APPID_FIELD_NUMBER = 9;
    private String appID_;
    /**
     * <code>string appID = 9;</code>
     */
    public String getAppID() {
      return appID_;
    }
    /**
     * <code>string appID = 9;</code>
     */
    public com.google.protobuf.ByteString
        getAppIDBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appID_);
    }
    private void setAppID(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appID_ = value;
    }
    private void clearAppID() {
      
      appID_ = getDefaultInstance().getAppID();
    }
    private void setAppIDBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      appID_ = value.toStringUtf8();
    }

    public static final int APPVERSION_FIELD_NUMBER = 10;
    private String appVersion_;
    /**
     * <code>string appVersion = 10;</code>
     */
    public String getAppVersion() {
      return appVersion_;
    }
    /**
     * <code>string appVersion = 10;</code>
     */
    public com.google.protobuf.ByteString
        getAppVersionBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(appVersion_);
    }
    private void setAppVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appVersion_ = value;
    }
    private void clearAppVersion() {
      
      appVersion_ = getDefaultInstance().getAppVersion();
    }
    private void setAppVersionBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      appVersion_ = value.toStringUtf8();
    }

    public static final int LANGUAGE_FIELD_NUMBER = 11;
    private String language_;
    /**
     * <code>string language = 11;</code>
     */
    public String getLanguage() {
      return language_;
    }
    /**
     * <code>string language = 11;</code>
     */
    public com.google.protobuf.ByteString
        getLanguageBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(language_);
    }
    private void setLanguage(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      language_ = value;
    }
    private void clearLanguage() {
      
      language_ = getDefaultInstance().getLanguage();
    }
    private void setLanguageBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      language_ = value.toStringUtf8();
    }

    public static final int NETWORKSTATUS_FIELD_NUMBER = 12;
    private String networkStatus_;
    /**
     * <code>string networkStatus = 12;</code>
     */
    public String getNetworkStatus() {
      return networkStatus_;
    }
    /**
     * <code>string networkStatus = 12;</code>
     */
    public com.google.protobuf.ByteString
        getNetworkStatusBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(networkStatus_);
    }
    private void setNetworkStatus(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      networkStatus_ = value;
    }
    private void clearNetworkStatus() {
      
      networkStatus_ = getDefaultInstance().getNetworkStatus();
    }
    private void setNetworkStatusBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      networkStatus_ = value.toStringUtf8();
    }

    public static final int IP_FIELD_NUMBER = 13;
    private String ip_;
    /**
     * <code>string ip = 13;</code>
     */
    public String getIp() {
      return ip_;
    }
    /**
     * <code>string ip = 13;</code>
     */
    public com.google.protobuf.ByteString
        getIpBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(ip_);
    }
    private void setIp(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      ip_ = value;
    }
    private void clearIp() {
      
      ip_ = getDefaultInstance().getIp();
    }
    private void setIpBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      ip_ = value.toStringUtf8();
    }

    /**
     * time is field 14, a varint under tag 112 = (14 << 3) | 0, and is the only number field
     * besides eventId.
     */
    public static final int TIME_FIELD_NUMBER = 14;
    private long time_;
    /**
     * <code>int64 time = 14;</code>
     */
    public long getTime() {
      return time_;
    }
    /**
     * Any long is accepted. A time of 0 counts as unset and is not written.
     */
    private void setTime(long value) {
      
      time_ = value;
    }
    private void clearTime() {
      
      time_ = 0L;
    }

    /**
     * extra is field 15, tag 122 = (15 << 3) | 2, the last field whose tag still fits in one byte.
     */
    public static final int EXTRA_FIELD_NUMBER = 15;
    private String extra_;
    /**
     * <code>string extra = 15;</code>
     */
    public String getExtra() {
      return extra_;
    }
    /**
     * <code>string extra = 15;</code>
     */
    public com.google.protobuf.ByteString
        getExtraBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(extra_);
    }
    private void setExtra(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      extra_ = value;
    }
    private void clearExtra() {
      
      extra_ = getDefaultInstance().getExtra();
    }
    private void setExtraBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      extra_ = value.toStringUtf8();
    }

    /**
     * pageId is field 16, tag 130 = (16 << 3) | 2. Because 130 is at least 128, this tag and every
     * later one take two bytes on the wire.
     */
    public static final int PAGEID_FIELD_NUMBER = 16;
    private String pageId_;
    /**
     * <code>string pageId = 16;</code>
     */
    public String getPageId() {
      return pageId_;
    }
    /**
     * <code>string pageId = 16;</code>
     */
    public com.google.protobuf.ByteString
        getPageIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(pageId_);
    }
    private void setPageId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      pageId_ = value;
    }
    private void clearPageId() {
      
      pageId_ = getDefaultInstance().getPageId();
    }
    private void setPageIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      pageId_ = value.toStringUtf8();
    }

    public static final int BOXID_FIELD_NUMBER = 17;
    private String boxId_;
    /**
     * <code>string boxId = 17;</code>
     */
    public String getBoxId() {
      return boxId_;
    }
    /**
     * <code>string boxId = 17;</code>
     */
    public com.google.protobuf.ByteString
        getBoxIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(boxId_);
    }
    private void setBoxId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      boxId_ = value;
    }
    private void clearBoxId() {
      
      boxId_ = getDefaultInstance().getBoxId();
    }
    private void setBoxIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      boxId_ = value.toStringUtf8();
    }

    public static final int TAGID_FIELD_NUMBER = 18;
    private String tagId_;
    /**
     * <code>string tagId = 18;</code>
     */
    public String getTagId() {
      return tagId_;
    }
    /**
     * <code>string tagId = 18;</code>
     */
    public com.google.protobuf.ByteString
        getTagIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(tagId_);
    }
    private void setTagId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      tagId_ = value;
    }
    private void clearTagId() {
      
      tagId_ = getDefaultInstance().getTagId();
    }
    private void setTagIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      tagId_ = value.toStringUtf8();
    }

    public static final int CATEGORYID_FIELD_NUMBER = 19;
    private String categoryId_;
    /**
     * <code>string categoryId = 19;</code>
     */
    public String getCategoryId() {
      return categoryId_;
    }
    /**
     * <code>string categoryId = 19;</code>
     */
    public com.google.protobuf.ByteString
        getCategoryIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(categoryId_);
    }
    private void setCategoryId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      categoryId_ = value;
    }
    private void clearCategoryId() {
      
      categoryId_ = getDefaultInstance().getCategoryId();
    }
    private void setCategoryIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      categoryId_ = value.toStringUtf8();
    }

    /**
     * itemId is field 20, tag 162 = (20 << 3) | 2, the highest field this message defines.
     */
    public static final int ITEMID_FIELD_NUMBER = 20;
    private String itemId_;
    /**
     * <code>string itemId = 20;</code>
     */
    public String getItemId() {
      return itemId_;
    }
    /**
     * <code>string itemId = 20;</code>
     */
    public com.google.protobuf.ByteString
        getItemIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(itemId_);
    }
    private void setItemId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      itemId_ = value;
    }
    private void clearItemId() {
      
      itemId_ = getDefaultInstance().getItemId();
    }
    private void setItemIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      itemId_ = value.toStringUtf8();
    }

    /**
     * Writes the fields that are set in ascending field-number order, the same order in which
     * getSerializedSize adds them up; the reader's switch accepts any order. A field equal to its
     * default (0 or an empty string) is skipped, so an AdBase with every field at its default
     * encodes to zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // A negative eventId is written as a ten-byte varint, because int32 values are sign-extended
      // to 64 bits on the wire.
      if (eventId_ != 0) {
        output.writeInt32(1, eventId_);
      }
      if (!osType_.isEmpty()) {
        // getOsType() returns osType_ itself, so the check and the write see the same value.
        output.writeString(2, getOsType());
      }
      if (!osVersion_.isEmpty()) {
        output.writeString(3, getOsVersion());
      }
      if (!manufacturer_.isEmpty()) {
        output.writeString(4, getManufacturer());
      }
      if (!deviceModel_.isEmpty()) {
        output.writeString(5, getDeviceModel());
      }
      if (!deviceBuildNumber_.isEmpty()) {
        output.writeString(6, getDeviceBuildNumber());
      }
      if (!deviceID_.isEmpty()) {
        output.writeString(7, getDeviceID());
      }
      if (!carrier_.isEmpty()) {
        output.writeString(8, getCarrier());
      }
      if (!appID_.isEmpty()) {
        output.writeString(9, getAppID());
      }
      if (!appVersion_.isEmpty()) {
        output.writeString(10, getAppVersion());
      }
      if (!language_.isEmpty()) {
        output.writeString(11, getLanguage());
      }
      if (!networkStatus_.isEmpty()) {
        output.writeString(12, getNetworkStatus());
      }
      if (!ip_.isEmpty()) {
        output.writeString(13, getIp());
      }
      if (time_ != 0L) {
        output.writeInt64(14, time_);
      }
      if (!extra_.isEmpty()) {
        output.writeString(15, getExtra());
      }
      if (!pageId_.isEmpty()) {
        output.writeString(16, getPageId());
      }
      if (!boxId_.isEmpty()) {
        output.writeString(17, getBoxId());
      }
      if (!tagId_.isEmpty()) {
        output.writeString(18, getTagId());
      }
      if (!categoryId_.isEmpty()) {
        output.writeString(19, getCategoryId());
      }
      if (!itemId_.isEmpty()) {
        output.writeString(20, getItemId());
      }
    }

    /**
     * Must add exactly what writeTo writes, field for field; changing one without the other makes
     * the computed length disagree with the bytes written. For example, eventId 5 and osType "abc"
     * give (1 + 1) + (1 + 1 + 3) = 7 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (eventId_ != 0) {
        // computeInt32Size counts the tag byte plus the varint: 2 for eventId 5, and 11 for any
        // negative eventId.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, eventId_);
      }
      if (!osType_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getOsType());
      }
      if (!osVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getOsVersion());
      }
      if (!manufacturer_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getManufacturer());
      }
      if (!deviceModel_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getDeviceModel());
      }
      if (!deviceBuildNumber_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getDeviceBuildNumber());
      }
      if (!deviceID_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getDeviceID());
      }
      if (!carrier_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getCarrier());
      }
      if (!appID_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, getAppID());
      }
      if (!appVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, getAppVersion());
      }
      if (!language_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, getLanguage());
      }
      if (!networkStatus_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(12, getNetworkStatus());
      }
      if (!ip_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(13, getIp());
      }
      if (time_ != 0L) {
        // An int64 varint takes 1 to 10 bytes; a time of 300 costs 1 + 2 = 3 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(14, time_);
      }
      if (!extra_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(15, getExtra());
      }
      if (!pageId_.isEmpty()) {
        // From field 16 on, the tag itself needs two bytes, so pageId "abc" costs 2 + 1 + 3 = 6
        // bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(16, getPageId());
      }
      if (!boxId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(17, getBoxId());
      }
      if (!tagId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(18, getTagId());
      }
      if (!categoryId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(19, getCategoryId());
      }
      if (!itemId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(20, getItemId());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Takes the same path as Log.parseFrom: the runtime makes a new instance from DEFAULT_INSTANCE
     * and fills it through MERGE_FROM_STREAM. Any string field holding invalid UTF-8 fails the
     * whole parse.
     */
    public static AdBase parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AdBase parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdBase parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AdBase parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AdBase parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AdBase parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Length-prefixed variant for reading AdBase messages one after another from a stream. Returns
     * null at a clean end of stream.
     */
    public static AdBase parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AdBase parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AdBase parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AdBase parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The Builder starts from all defaults. Fields it never sets are not written when the result
     * is encoded.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AdBase prototype) {
      // The merge copies each field of prototype that is non-zero or non-empty; fields left at
      // their default there keep the new builder's defaults in place.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code AdBase}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AdBase, Builder> implements
        // @@protoc_insertion_point(builder_implements:AdBase)
        AdBaseOrBuilder {
      // Construct using mine.tracking.module.adm.proto.TrackAd.AdBase.newBuilder()
      private Builder() {
        // Begins with a fresh AdBase made from DEFAULT_INSTANCE, with all fields at their
        // defaults.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>int32 eventId = 1;</code>
       */
      @java.lang.Override
      public int getEventId() {
        return instance.getEventId();
      }
      /**
       * <code>int32 eventId = 1;</code>
       */
      public Builder setEventId(int value) {
        // copyOnWrite keeps a previously built AdBase unchanged by moving the builder to a copy
        // before the private setter runs.
        copyOnWrite();
        instance.setEventId(value);
        return this;
      }
      /**
       * <code>int32 eventId = 1;</code>
       */
      public Builder clearEventId() {
        copyOnWrite();
        instance.clearEventId();
        return this;
      }

      /**
       * <code>string osType = 2;</code>
       */
      @java.lang.Override
      public String getOsType() {
        return instance.getOsType();
      }
      /**
       * <code>string osType = 2;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOsTypeBytes() {
        // Delegates to the working instance, so each call encodes the current string anew.
        return instance.getOsTypeBytes();
      }
      /**
       * <code>string osType = 2;</code>
       */
      public Builder setOsType(
          String value) {
        // A null value throws NullPointerException from the message's setter and leaves the field
        // unchanged.
        copyOnWrite();
        instance.setOsType(value);
        return this;
      }
      /**
       * <code>string osType = 2;</code>
       */
      public Builder clearOsType() {
        copyOnWrite();
        instance.clearOsType();
        return this;
      }
      /**
       * <code>string osType = 2;</code>
       */
      public Builder setOsTypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Bytes that are not valid UTF-8 make the message's setter throw before osType is
        // assigned, so the field keeps its previous value.
        instance.setOsTypeBytes(value);
        return this;
      }

      /**
       * <code>string osVersion = 3;</code>
       */
      @java.lang.Override
      public String getOsVersion() {
        return instance.getOsVersion();
      }
      /**
       * <code>string osVersion = 3;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getOsVersionBytes() {
        return instance.getOsVersionBytes();
      }
      /**
       * <code>string osVersion = 3;</code>
       */
      public Builder setOsVersion(
          String value) {
        copyOnWrite();
        instance.setOsVersion(value);
        return this;
      }
      /**
       * <code>string osVersion = 3;</code>
       */
      public Builder clearOsVersion() {
        copyOnWrite();
        instance.clearOsVersion();
        return this;
      }
      /**
       * <code>string osVersion = 3;</code>
       */
      public Builder setOsVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOsVersionBytes(value);
        return this;
      }

      /**
       * <code>string manufacturer = 4;</code>
       */
      @java.lang.Override
      public String getManufacturer() {
        return instance.getManufacturer();
      }
      /**
       * <code>string manufacturer = 4;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getManufacturerBytes() {
        return instance.getManufacturerBytes();
      }
      /**
       * <code>string manufacturer = 4;</code>
       */
      public Builder setManufacturer(
          String value) {
        copyOnWrite();
        instance.setManufacturer(value);
        return this;
      }
      /**
       * <code>string manufacturer = 4;</code>
       */
      public Builder clearManufacturer() {
        copyOnWrite();
        instance.clearManufacturer();
        return this;
      }
      /**
       * <code>string manufacturer = 4;</code>
       */
      public Builder setManufacturerBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setManufacturerBytes(value);
        return this;
      }

      /**
       * <code>string deviceModel = 5;</code>
       */
      @java.lang.Override
      public String getDeviceModel() {
        return instance.getDeviceModel();
      }
      /**
       * <code>string deviceModel = 5;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceModelBytes() {
        return instance.getDeviceModelBytes();
      }
      /**
       * <code>string deviceModel = 5;</code>
       */
      public Builder setDeviceModel(
          String value) {
        copyOnWrite();
        instance.setDeviceModel(value);
        return this;
      }
      /**
       * <code>string deviceModel = 5;</code>
       */
      public Builder clearDeviceModel() {
        copyOnWrite();
        instance.clearDeviceModel();
        return this;
      }
      /**
       * <code>string deviceModel = 5;</code>
       */
      public Builder setDeviceModelBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceModelBytes(value);
        return this;
      }

      /**
       * <code>string deviceBuildNumber = 6;</code>
       */
      @java.lang.Override
      public String getDeviceBuildNumber() {
        return instance.getDeviceBuildNumber();
      }
      /**
       * <code>string deviceBuildNumber = 6;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceBuildNumberBytes() {
        return instance.getDeviceBuildNumberBytes();
      }
      /**
       * <code>string deviceBuildNumber = 6;</code>
       */
      public Builder setDeviceBuildNumber(
          String value) {
        copyOnWrite();
        instance.setDeviceBuildNumber(value);
        return this;
      }
      /**
       * <code>string deviceBuildNumber = 6;</code>
       */
      public Builder clearDeviceBuildNumber() {
        copyOnWrite();
        instance.clearDeviceBuildNumber();
        return this;
      }
      /**
       * <code>string deviceBuildNumber = 6;</code>
       */
      public Builder setDeviceBuildNumberBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceBuildNumberBytes(value);
        return this;
      }

      /**
       * <code>string deviceID = 7;</code>
       */
      @java.lang.Override
      public String getDeviceID() {
        return instance.getDeviceID();
      }
      /**
       * <code>string deviceID = 7;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getDeviceIDBytes() {
        return instance.getDeviceIDBytes();
      }
      /**
       * <code>string deviceID = 7;</code>
       */
      public Builder setDeviceID(
          String value) {
        copyOnWrite();
        instance.setDeviceID(value);
        return this;
      }
      /**
       * <code>string deviceID = 7;</code>
       */
      public Builder clearDeviceID() {
        copyOnWrite();
        instance.clearDeviceID();
        return this;
      }
      /**
       * <code>string deviceID = 7;</code>
       */
      public Builder setDeviceIDBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceIDBytes(value);
        return this;
      }

      /**
       * <code>string carrier = 8;</code>
       */
      @java.lang.Override
      public String getCarrier() {
        return instance.getCarrier();
      }
      /**
       * <code>string carrier = 8;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCarrierBytes() {
        return instance.getCarrierBytes();
      }
      /**
       * <code>string carrier = 8;</code>
       */
      public Builder setCarrier(
          String value) {
        copyOnWrite();
        instance.setCarrier(value);
        return this;
      }
      /**
       * <code>string carrier = 8;</code>
       */
      public Builder clearCarrier() {
        copyOnWrite();
        instance.clearCarrier();
        return this;
      }
      /**
       * <code>string carrier = 8;</code>
       */
      public Builder setCarrierBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCarrierBytes(value);
        return this;
      }

      /**
       * <code>string appID = 9;</code>
       */
      @java.lang.Override
      public String getAppID() {
        return instance.getAppID();
      }
      /**
       * <code>string appID = 9;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppIDBytes() {
        return instance.getAppIDBytes();
      }
      /**
       * <code>string appID = 9;</code>
       */
      public Builder setAppID(
          String value) {
        copyOnWrite();
        instance.setAppID(value);
        return this;
      }
      /**
       * <code>string appID = 9;</code>
       */
      public Builder clearAppID() {
        copyOnWrite();
        instance.clearAppID();
        return this;
      }
      /**
       * <code>string appID = 9;</code>
       */
      public Builder setAppIDBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppIDBytes(value);
        return this;
      }

      /**
       * <code>string appVersion = 10;</code>
       */
      @java.lang.Override
      public String getAppVersion() {
        return instance.getAppVersion();
      }
      /**
       * <code>string appVersion = 10;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getAppVersionBytes() {
        return instance.getAppVersionBytes();
      }
      /**
       * <code>string appVersion = 10;</code>
       */
      public Builder setAppVersion(
          String value) {
        copyOnWrite();
        instance.setAppVersion(value);
        return this;
      }
      /**
       * <code>string appVersion = 10;</code>
       */
      public Builder clearAppVersion() {
        copyOnWrite();
        instance.clearAppVersion();
        return this;
      }
      /**
       * <code>string appVersion = 10;</code>
       */
      public Builder setAppVersionBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAppVersionBytes(value);
        return this;
      }

      /**
       * <code>string language = 11;</code>
       */
      @java.lang.Override
      public String getLanguage() {
        return instance.getLanguage();
      }
      /**
       * <code>string language = 11;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getLanguageBytes() {
        return instance.getLanguageBytes();
      }
      /**
       * <code>string language = 11;</code>
       */
      public Builder setLanguage(
          String value) {
        copyOnWrite();
        instance.setLanguage(value);
        return this;
      }
      /**
       * <code>string language = 11;</code>
       */
      public Builder clearLanguage() {
        copyOnWrite();
        instance.clearLanguage();
        return this;
      }
      /**
       * <code>string language = 11;</code>
       */
      public Builder setLanguageBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setLanguageBytes(value);
        return this;
      }

      /**
       * <code>string networkStatus = 12;</code>
       */
      @java.lang.Override
      public String getNetworkStatus() {
        return instance.getNetworkStatus();
      }
      /**
       * <code>string networkStatus = 12;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNetworkStatusBytes() {
        return instance.getNetworkStatusBytes();
      }
      /**
       * <code>string networkStatus = 12;</code>
       */
      public Builder setNetworkStatus(
          String value) {
        copyOnWrite();
        instance.setNetworkStatus(value);
        return this;
      }
      /**
       * <code>string networkStatus = 12;</code>
       */
      public Builder clearNetworkStatus() {
        copyOnWrite();
        instance.clearNetworkStatus();
        return this;
      }
      /**
       * <code>string networkStatus = 12;</code>
       */
      public Builder setNetworkStatusBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNetworkStatusBytes(value);
        return this;
      }

      /**
       * <code>string ip = 13;</code>
       */
      @java.lang.Override
      public String getIp() {
        return instance.getIp();
      }
      /**
       * <code>string ip = 13;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIpBytes() {
        return instance.getIpBytes();
      }
      /**
       * <code>string ip = 13;</code>
       */
      public Builder setIp(
          String value) {
        copyOnWrite();
        instance.setIp(value);
        return this;
      }
      /**
       * <code>string ip = 13;</code>
       */
      public Builder clearIp() {
        copyOnWrite();
        instance.clearIp();
        return this;
      }
      /**
       * <code>string ip = 13;</code>
       */
      public Builder setIpBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIpBytes(value);
        return this;
      }

      /**
       * <code>int64 time = 14;</code>
       */
      @java.lang.Override
      public long getTime() {
        return instance.getTime();
      }
      /**
       * <code>int64 time = 14;</code>
       */
      public Builder setTime(long value) {
        copyOnWrite();
        // Sets field 14. The value is stored as given, and writeTo writes it as a varint, or not
        // at all when it is 0.
        instance.setTime(value);
        return this;
      }
      /**
       * <code>int64 time = 14;</code>
       */
      public Builder clearTime() {
        copyOnWrite();
        instance.clearTime();
        return this;
      }

      /**
       * <code>string extra = 15;</code>
       */
      @java.lang.Override
      public String getExtra() {
        return instance.getExtra();
      }
      /**
       * <code>string extra = 15;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getExtraBytes() {
        return instance.getExtraBytes();
      }
      /**
       * <code>string extra = 15;</code>
       */
      public Builder setExtra(
          String value) {
        copyOnWrite();
        instance.setExtra(value);
        return this;
      }
      /**
       * <code>string extra = 15;</code>
       */
      public Builder clearExtra() {
        copyOnWrite();
        instance.clearExtra();
        return this;
      }
      /**
       * <code>string extra = 15;</code>
       */
      public Builder setExtraBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setExtraBytes(value);
        return this;
      }

      /**
       * <code>string pageId = 16;</code>
       */
      @java.lang.Override
      public String getPageId() {
        return instance.getPageId();
      }
      /**
       * <code>string pageId = 16;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getPageIdBytes() {
        return instance.getPageIdBytes();
      }
      /**
       * <code>string pageId = 16;</code>
       */
      public Builder setPageId(
          String value) {
        copyOnWrite();
        instance.setPageId(value);
        return this;
      }
      /**
       * <code>string pageId = 16;</code>
       */
      public Builder clearPageId() {
        copyOnWrite();
        instance.clearPageId();
        return this;
      }
      /**
       * <code>string pageId = 16;</code>
       */
      public Builder setPageIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPageIdBytes(value);
        return this;
      }

      /**
       * <code>string boxId = 17;</code>
       */
      @java.lang.Override
      public String getBoxId() {
        return instance.getBoxId();
      }
      /**
       * <code>string boxId = 17;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getBoxIdBytes() {
        return instance.getBoxIdBytes();
      }
      /**
       * <code>string boxId = 17;</code>
       */
      public Builder setBoxId(
          String value) {
        copyOnWrite();
        instance.setBoxId(value);
        return this;
      }
      /**
       * <code>string boxId = 17;</code>
       */
      public Builder clearBoxId() {
        copyOnWrite();
        instance.clearBoxId();
        return this;
      }
      /**
       * <code>string boxId = 17;</code>
       */
      public Builder setBoxIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBoxIdBytes(value);
        return this;
      }

      /**
       * <code>string tagId = 18;</code>
       */
      @java.lang.Override
      public String getTagId() {
        return instance.getTagId();
      }
      /**
       * <code>string tagId = 18;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getTagIdBytes() {
        return instance.getTagIdBytes();
      }
      /**
       * <code>string tagId = 18;</code>
       */
      public Builder setTagId(
          String value) {
        copyOnWrite();
        instance.setTagId(value);
        return this;
      }
      /**
       * <code>string tagId = 18;</code>
       */
      public Builder clearTagId() {
        copyOnWrite();
        instance.clearTagId();
        return this;
      }
      /**
       * <code>string tagId = 18;</code>
       */
      public Builder setTagIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTagIdBytes(value);
        return this;
      }

      /**
       * <code>string categoryId = 19;</code>
       */
      @java.lang.Override
      public String getCategoryId() {
        return instance.getCategoryId();
      }
      /**
       * <code>string categoryId = 19;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getCategoryIdBytes() {
        return instance.getCategoryIdBytes();
      }
      /**
       * <code>string categoryId = 19;</code>
       */
      public Builder setCategoryId(
          String value) {
        copyOnWrite();
        instance.setCategoryId(value);
        return this;
      }
      /**
       * <code>string categoryId = 19;</code>
       */
      public Builder clearCategoryId() {
        copyOnWrite();
        instance.clearCategoryId();
        return this;
      }
      /**
       * <code>string categoryId = 19;</code>
       */
      public Builder setCategoryIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setCategoryIdBytes(value);
        return this;
      }

      /**
       * <code>string itemId = 20;</code>
       */
      @java.lang.Override
      public String getItemId() {
        return instance.getItemId();
      }
      /**
       * <code>string itemId = 20;</code>
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getItemIdBytes() {
        return instance.getItemIdBytes();
      }
      /**
       * <code>string itemId = 20;</code>
       */
      public Builder setItemId(
          String value) {
        // Like every string setter here, this one stores the String as given after the null check,
        // and writeTo sends it only when it is not empty.
        copyOnWrite();
        instance.setItemId(value);
        return this;
      }
      /**
       * <code>string itemId = 20;</code>
       */
      public Builder clearItemId() {
        copyOnWrite();
        instance.clearItemId();
        return this;
      }
      /**
       * <code>string itemId = 20;</code>
       */
      public Builder setItemIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setItemIdBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:AdBase)
    }
    /**
     * Runtime entry point for AdBase, with the same cases as Log's dynamicMethod. Only VISIT and
     * MERGE_FROM_STREAM differ, because they handle each of the twenty fields.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AdBase();
        }
        case IS_INITIALIZED: {
          // No field is required, so the answer is given without looking at any field.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There is nothing to freeze, because every field is a primitive or an immutable String.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          AdBase other = (AdBase) arg1;
          // Each visit passes whether this and other hold a non-default value, together with both
          // values, and the visitor picks the result. When merging, a field that is zero or empty
          // in other leaves this one's value in place; otherwise other's value wins.
          eventId_ = visitor.visitInt(eventId_ != 0, eventId_, other.eventId_ != 0, other.eventId_);
          osType_ = visitor.visitString(!osType_.isEmpty(), osType_, !other.osType_.isEmpty(), other.osType_);
          osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_, !other.osVersion_.isEmpty(), other.osVersion_);
          manufacturer_ = visitor.visitString(!manufacturer_.isEmpty(), manufacturer_, !other.manufacturer_.isEmpty(), other.manufacturer_);
          deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_, !other.deviceModel_.isEmpty(), other.deviceModel_);
          deviceBuildNumber_ = visitor.visitString(!deviceBuildNumber_.isEmpty(), deviceBuildNumber_, !other.deviceBuildNumber_.isEmpty(), other.deviceBuildNumber_);
          deviceID_ = visitor.visitString(!deviceID_.isEmpty(), deviceID_, !other.deviceID_.isEmpty(), other.deviceID_);
          carrier_ = visitor.visitString(!carrier_.isEmpty(), carrier_, !other.carrier_.isEmpty(), other.carrier_);
          appID_ = visitor.visitString(!appID_.isEmpty(), appID_, !other.appID_.isEmpty(), other.appID_);
          appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_, !other.appVersion_.isEmpty(), other.appVersion_);
          language_ = visitor.visitString(!language_.isEmpty(), language_, !other.language_.isEmpty(), other.language_);
          networkStatus_ = visitor.visitString(!networkStatus_.isEmpty(), networkStatus_, !other.networkStatus_.isEmpty(), other.networkStatus_);
          ip_ = visitor.visitString(!ip_.isEmpty(), ip_, !other.ip_.isEmpty(), other.ip_);
          // time uses the long variant of the same rule, with 0L as its default.
          time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
          extra_ = visitor.visitString(!extra_.isEmpty(), extra_, !other.extra_.isEmpty(), other.extra_);
          pageId_ = visitor.visitString(!pageId_.isEmpty(), pageId_, !other.pageId_.isEmpty(), other.pageId_);
          boxId_ = visitor.visitString(!boxId_.isEmpty(), boxId_, !other.boxId_.isEmpty(), other.boxId_);
          tagId_ = visitor.visitString(!tagId_.isEmpty(), tagId_, !other.tagId_.isEmpty(), other.tagId_);
          categoryId_ = visitor.visitString(!categoryId_.isEmpty(), categoryId_, !other.categoryId_.isEmpty(), other.categoryId_);
          itemId_ = visitor.visitString(!itemId_.isEmpty(), itemId_, !other.itemId_.isEmpty(), other.itemId_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // The loop reads one tagged field per pass and stops at tag 0 or at an end-group tag.
          // Values are written straight into this instance, so a failure leaves the fields read so
          // far in place.
          try {
            boolean done = false;
            while (!done) {
              // Fields may arrive in any order and more than once. Each case assigns its field, so
              // when a field number repeats, the last value read wins.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unknown fields are skipped and not kept, so fields this message does not define
                // are lost when it is encoded again.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 = (1 << 3) | 0: eventId as a varint. An eventId sent with another wire
                // type has a different tag and is skipped by the default case.
                case 8: {

                  // readInt32 keeps the low 32 bits of the varint, so a ten-byte negative value
                  // reads back as the original int.
                  eventId_ = input.readInt32();
                  break;
                }
                case 18: {
                  // Tag 18 = (2 << 3) | 2. readStringRequireUtf8 fails the parse with
                  // InvalidProtocolBufferException on bytes that are not valid UTF-8, so one bad
                  // string field rejects the whole message.
                  String s = input.readStringRequireUtf8();

                  osType_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  osVersion_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  manufacturer_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  deviceModel_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  deviceBuildNumber_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  deviceID_ = s;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  carrier_ = s;
                  break;
                }
                case 74: {
                  String s = input.readStringRequireUtf8();

                  appID_ = s;
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();

                  appVersion_ = s;
                  break;
                }
                case 90: {
                  String s = input.readStringRequireUtf8();

                  language_ = s;
                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();

                  networkStatus_ = s;
                  break;
                }
                case 106: {
                  String s = input.readStringRequireUtf8();

                  ip_ = s;
                  break;
                }
                // Tag 112 = (14 << 3) | 0: time as a varint.
                case 112: {

                  // readInt64 reads up to ten varint bytes into a long.
                  time_ = input.readInt64();
                  break;
                }
                case 122: {
                  String s = input.readStringRequireUtf8();

                  extra_ = s;
                  break;
                }
                // Tag 130 = (16 << 3) | 2. From field 16 on, the tag takes two bytes on the wire,
                // and readTag decodes them into this single int.
                case 130: {
                  String s = input.readStringRequireUtf8();

                  pageId_ = s;
                  break;
                }
                case 138: {
                  String s = input.readStringRequireUtf8();

                  boxId_ = s;
                  break;
                }
                case 146: {
                  String s = input.readStringRequireUtf8();

                  tagId_ = s;
                  break;
                }
                case 154: {
                  String s = input.readStringRequireUtf8();

                  categoryId_ = s;
                  break;
                }
                // Tag 162 = (20 << 3) | 2, the highest tag this message reads.
                case 162: {
                  String s = input.readStringRequireUtf8();

                  itemId_ = s;
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The error is wrapped as unchecked because dynamicMethod declares no checked
            // exceptions, and the partly filled AdBase travels with it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // A normal end of MERGE_FROM_STREAM falls through to here, so its return value is
        // DEFAULT_INSTANCE while the parsed data stays in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation of the one shared parser; the volatile field makes a parser
          // stored by one thread visible to the others.
          if (PARSER == null) {    synchronized (AdBase.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke constant not handled above ends here.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:AdBase)
    private static final AdBase DEFAULT_INSTANCE;
    static {
      // Created once at class load and then frozen. The clear methods read their default values
      // from it, and parsing and newBuilder start from it.
      DEFAULT_INSTANCE = new AdBase();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared frozen instance with every field at its default, which encodes to zero
     * bytes.
     */
    public static AdBase getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<AdBase> PARSER;

    public static com.google.protobuf.Parser<AdBase> parser() {
      // Returns the parser created in GET_PARSER; once it exists, every call yields the same
      // object.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}

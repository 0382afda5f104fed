/*
 * Lite protobuf message that holds flags, a header, a list of RecordEntry items, byte data and a
 * counter. A single default instance is created and registered when the class loads, and
 * newBuilder derives its builders from it. dynamicMethod answers framework requests selected by an
 * integer code.
 */
package ads.formats;

public final class ProtoRecordList extends LiteMessage {
  private static final ProtoRecordList defaultInstance;

  // The entry list is copied before the first write while it is still immutable.
  public static void addEntry(ProtoRecordList list, RecordEntry entry) { ProtoRecordList protoRecordList = list;
    ProtoList rc = protoRecordList.entries_; if (!((AbstractProtoList)rc).mutable)
      protoRecordList.entries_ = LiteMessage.mutableCopy(rc);
     protoRecordList.entries_.add(entry);
}
  static {
    ProtoRecordList protoRecordList = new ProtoRecordList();
    defaultInstance = protoRecordList;
    LiteMessage.registerDefault(ProtoRecordList.class, protoRecordList);
  }

  /**
   * Starts at 2, which differs from the 0 or 1 that the fallback branch of dynamicMethod stores.
   */
  private byte memoizedInitialized = 2;
  
private int flags_; private RecordHeader header_; private ProtoList entries_ = ArrayProtoList.EMPTY;private ByteData emptyBytes_ = ByteData.EMPTY;
private ByteData currentBytes_ = emptyBytes_; private int counter_;

  @Override
  public final Object dynamicMethod(int i, Object other) {
    // Codes are shifted by one: 1 returns the memoized byte, 3 schema info, 4 a new instance, 5 a
    // new builder, 6 the default instance. Any other code, 2 for example, falls through to the
    // assignment below and returns null.
    switch (i - 1) {
      case 0:
        return Byte.valueOf(memoizedInitialized);
      case 2:
        Object[] objects = { "", "", "", RecordEntry.class, "", "", "" };return new MessageSchemaInfo(defaultInstance, "", objects);
      case 3:
        return new ProtoRecordList();
      case 4:
        return new RecordListBuilder();
      case 5:
        return defaultInstance;
    } 
    // A non-null argument records 1 and a null argument records 0.
    this.memoizedInitialized = (other == null) ? (byte) 0 : (byte) 1;
    return null;
  }

  public static RecordListBuilder newBuilder() {
    return (RecordListBuilder)defaultInstance.createBuilder();
  }

  public static ProtoRecordList getDefaultInstance() {
    return defaultInstance;
  }
}

package nativeads;

/**
 * View ids of the native ad layout's parts, set by the application and read when a native ad view
 * is bound.
 */
public final class NativeAdIds {

  public static int mediaId;
  public static int headlineId;
  public static int bodyId;
  public static int ctaId;
  public static int iconId;
  public static int priceId;
  public static int starsId;
  public static int storeId;
  public static int advertiserId;
}

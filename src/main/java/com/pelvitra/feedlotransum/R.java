package com.pelvitra.feedlotransum;

/** A minimal R, holding no platform or library references. */
public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 0x7f080001;

    private string() {}
  }

  public static final class style {
    public static int Theme_FeedlotRansumHub = 0x7f09000a;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 0x7f0b0000;

    private xml() {}
  }
}

package app.effects.share;

/** Names of the events after which an ad may show. */
public class ShareEvents {
    public static final String ATTR_ON_FIRST_PIX_SCREEN = "on_first_pix_screen";
    public static final String ATTR_ON_SHARE_SCREEN = "on_share_screen";
}

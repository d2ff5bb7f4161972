package app.anim;

/**
 * What the home screen's rows do when tapped: the avatar, the device check and Bedrock buttons, the
 * catalog links, the battery saver's toggle (given the new state) and the friends list's link.
 */
public final class ScreenActions {
    public final P2.a_2 onAvatarClick;
    public final P2.a_2 onDeviceCheckClick;
    public final P2.a_2 onBedrockClick;
    public final P2.a_2 onOpenCatalog;
    public final P2.c_2 onBannerToggle;
    public final P2.a_2 onShowAllFriends;

    public ScreenActions(P2.a_2 onAvatarClick, P2.a_2 onDeviceCheckClick, P2.a_2 onBedrockClick, P2.a_2 onOpenCatalog,
            P2.c_2 onBannerToggle, P2.a_2 onShowAllFriends) {
        this.onAvatarClick = onAvatarClick;
        this.onDeviceCheckClick = onDeviceCheckClick;
        this.onBedrockClick = onBedrockClick;
        this.onOpenCatalog = onOpenCatalog;
        this.onBannerToggle = onBannerToggle;
        this.onShowAllFriends = onShowAllFriends;
    }
}

package androidx.navigation.common;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int action = 2130903042;
        public static int argType = 2130903097;
        public static int destination = 2130903412;
        public static int enterAnim = 2130903465;
        public static int exitAnim = 2130903480;
        public static int launchSingleTop = 2130903659;
        public static int mimeType = 2130903822;
        public static int nullable = 2130903891;
        public static int popEnterAnim = 2130903933;
        public static int popExitAnim = 2130903934;
        public static int popUpTo = 2130903935;
        public static int popUpToInclusive = 2130903936;
        public static int popUpToSaveState = 2130903937;
        public static int restoreState = 2130903970;
        public static int route = 2130903976;
        public static int startDestination = 2130904041;
        public static int uri = 2130904257;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] NavAction = { 16842960, 2130903412, 2130903465, 2130903480, 2130903659, 2130903933, 2130903934, 2130903935, 2130903936, 2130903937, 2130903970 };
        public static int NavAction_android_id = 0;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;
        public static int[] NavArgument = { 16842755, 16843245, 2130903097, 2130903891 };
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_android_name = 0;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int[] NavDeepLink = { 16844014, 2130903042, 2130903822, 2130904257 };
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_android_autoVerify = 0;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int[] NavGraphNavigator = { 2130904041 };
        public static int NavGraphNavigator_startDestination = 0;
        public static int[] Navigator = { 16842753, 16842960, 2130903976 };
        public static int Navigator_android_id = 1;
        public static int Navigator_android_label = 0;
        public static int Navigator_route = 2;
    }
}

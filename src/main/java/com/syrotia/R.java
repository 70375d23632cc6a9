package com.syrotia;

public final class R {
    private R() {}
    public static final class attr {
        private attr() {}
        public static int exampleColor = 2130903476;
        public static int exampleDimension = 2130903477;
        public static int exampleDrawable = 2130903478;
        public static int exampleString = 2130903479;
    }
    public static final class color {
        private color() {}
        public static int black = 2131034145;
        public static int gray_400 = 2131034206;
        public static int gray_600 = 2131034207;
        public static int light_blue_400 = 2131034210;
        public static int light_blue_600 = 2131034211;
        public static int purple_200 = 2131034845;
        public static int purple_500 = 2131034846;
        public static int purple_700 = 2131034847;
        public static int teal_200 = 2131034860;
        public static int teal_700 = 2131034861;
        public static int white = 2131034866;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_clear = 2131165326;
        public static int ic_launcher_background = 2131165330;
        public static int ic_launcher_foreground = 2131165331;
        public static int logo = 2131165340;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int logo = 2131558402;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131689500;
        public static int id = 2131689534;
        public static int token = 2131689659;
    }
    public static final class style {
        private style() {}
        public static int Theme_SyroTia = 2131755553;
        public static int Widget_Theme_SyroTia_MyView = 2131756113;
    }
    public static final class styleable {
        private styleable() {}
        public static int[] MainScreen = { 2130903476, 2130903477, 2130903478, 2130903479 };
        public static int MainScreen_exampleColor = 0;
        public static int MainScreen_exampleDimension = 1;
        public static int MainScreen_exampleDrawable = 2;
        public static int MainScreen_exampleString = 3;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131886081;
        public static int data_extraction_rules = 2131886082;
    }
}

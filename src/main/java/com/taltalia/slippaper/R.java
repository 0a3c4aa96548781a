package com.taltalia.slippaper;

public final class R {
    public static final class array {
        public static final int bgColor=0x7f060004;
        public static final int bgColorContent=0x7f060005;
        public static final int bgPic=0x7f060006;
        public static final int bgPicContent=0x7f060007;
        public static final int editGravity=0x7f060002;
        public static final int editGravityContent=0x7f060003;
        public static final int order=0x7f060008;
        public static final int orderContent=0x7f060009;
        public static final int textType=0x7f060000;
        public static final int textTypeContent=0x7f060001;
    }
    public static final class attr {
        public static final int background=0x7f010000;
    }
    public static final class color {
        public static final int background=0x7f070000;
        public static final int text=0x7f070001;
    }
    public static final class drawable {
        public static final int bg1=0x7f020000;
        public static final int bg2=0x7f020001;
        public static final int bg3=0x7f020002;
        public static final int bg4=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int ic_launcher_old=0x7f020005;
        public static final int logo=0x7f020006;
        public static final int logo_old=0x7f020007;
        public static final int splash=0x7f020008;
        public static final int splashtheme=0x7f020009;
    }
    public static final class id {
        public static final int about_item=0x7f0a001c;
        public static final int add=0x7f0a000d;
        public static final int backup=0x7f0a0017;
        public static final int content=0x7f0a0001;
        public static final int date=0x7f0a0000;
        public static final int date_search=0x7f0a0019;
        public static final int diyPic=0x7f0a001b;
        public static final int edit=0x7f0a000c;
        public static final int edit_big=0x7f0a0006;
        public static final int export_db=0x7f0a0016;
        public static final int fm=0x7f0a0013;
        public static final int layout=0x7f0a0004;
        public static final int list=0x7f0a000b;
        public static final int main_layout=0x7f0a0007;
        public static final int multi_all=0x7f0a000e;
        public static final int multi_delete=0x7f0a000f;
        public static final int multi_export=0x7f0a0011;
        public static final int multi_revert=0x7f0a0012;
        public static final int multi_top=0x7f0a0010;
        public static final int multiselect=0x7f0a0003;
        public static final int prefer=0x7f0a001d;
        public static final int recycle_bin=0x7f0a001a;
        public static final int restore=0x7f0a0018;
        public static final int search=0x7f0a0008;
        public static final int search_time=0x7f0a0009;
        public static final int search_time_end=0x7f0a000a;
        public static final int submit_password=0x7f0a0015;
        public static final int top=0x7f0a0002;
        public static final int tv_date=0x7f0a0005;
        public static final int type_password=0x7f0a0014;
    }
    public static final class layout {
        public static final int contentlist=0x7f030000;
        public static final int edit=0x7f030001;
        public static final int list=0x7f030002;
        public static final int main=0x7f030003;
        public static final int setting=0x7f030004;
        public static final int splash=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int edit_name=0x7f080002;
        public static final int hello_world=0x7f080001;
        public static final int setting_name=0x7f080003;
    }
    public static final class style {
        public static final int AppTheme=0x7f050001;
        public static final int NightTheme=0x7f050002;
        public static final int SplashTheme=0x7f050003;
        public static final int splashtheme=0x7f050000;
    }
    public static final class xml {
        public static final int preference=0x7f040000;
    }
}

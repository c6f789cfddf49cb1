package com.intel.desktopboardsdecoder;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int badge_atom=0x7f020002;
        public static final int badge_desktop=0x7f020003;
        public static final int badge_extreme=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int bg_categoryrow_arrow=0x7f020006;
        public static final int bg_chipset_socket=0x7f020007;
        public static final int bg_comparison_header_small=0x7f020008;
        public static final int bg_info_small=0x7f020009;
        public static final int bg_navbar=0x7f02000a;
        public static final int bg_navbar_small=0x7f02000b;
        public static final int bg_rowheader=0x7f02000c;
        public static final int btn_add=0x7f02000d;
        public static final int btn_back=0x7f02000e;
        public static final int btn_compare=0x7f02000f;
        public static final int btn_done=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int image_download_data=0x7f020012;
        public static final int image_download_fail=0x7f020013;
        public static final int image_no_button=0x7f020014;
        public static final int image_ok_button=0x7f020015;
        public static final int image_ok_narrow_button=0x7f020016;
        public static final int image_options=0x7f020017;
        public static final int image_out_of_date=0x7f020018;
        public static final int image_try_later=0x7f020019;
        public static final int image_update_options=0x7f02001a;
        public static final int image_yes_button=0x7f02001b;
        public static final int info=0x7f02001c;
        public static final int intelgocompdb=0x7f02001d;
        public static final int main_splash=0x7f02001e;
        public static final int navbadge=0x7f02001f;
        public static final int row_off=0x7f020020;
        public static final int row_on=0x7f020021;
    }
    public static final class id {
        public static final int btn_no=0x7f050001;
        public static final int btn_yes=0x7f050000;
        public static final int imagebutton_back=0x7f050009;
        public static final int imagebutton_compdb=0x7f05000d;
        public static final int imageview_splashscreen_splash=0x7f05000e;
        public static final int infoFirewire=0x7f050005;
        public static final int infoPATA=0x7f050006;
        public static final int infoSupportedProcs=0x7f050004;
        public static final int infoUSB2=0x7f050007;
        public static final int infoscreen_layout_productinfo=0x7f05000b;
        public static final int infoscreen_textview_header=0x7f05000a;
        public static final int infoscreen_textview_productinfo=0x7f05000c;
        public static final int linearLayout1=0x7f050008;
        public static final int scrollLeftButton=0x7f050002;
        public static final int scrollRightButton=0x7f050003;
    }
    public static final class layout {
        public static final int infoscreen=0x7f030000;
        public static final int splashscreen=0x7f030001;
    }
    public static final class raw {
        public static final int intel_logo=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int compareboards_audio=0x7f060012;
        public static final int compareboards_boardfamily=0x7f060009;
        public static final int compareboards_boardname=0x7f060008;
        public static final int compareboards_chipset=0x7f06000b;
        public static final int compareboards_firewire=0x7f060014;
        public static final int compareboards_firewireinfo=0x7f060015;
        public static final int compareboards_formfactor=0x7f06000a;
        public static final int compareboards_graphicsport=0x7f06000e;
        public static final int compareboards_header=0x7f060007;
        public static final int compareboards_memory=0x7f06000d;
        public static final int compareboards_pata=0x7f060016;
        public static final int compareboards_patainfo=0x7f060017;
        public static final int compareboards_pcie=0x7f060013;
        public static final int compareboards_raid=0x7f060011;
        public static final int compareboards_sata2=0x7f060019;
        public static final int compareboards_sata3=0x7f060018;
        public static final int compareboards_socket=0x7f06000c;
        public static final int compareboards_supportedprocs=0x7f06000f;
        public static final int compareboards_supportedprocsinfo=0x7f060010;
        public static final int compareboards_usb2=0x7f06001b;
        public static final int compareboards_usb2info=0x7f06001c;
        public static final int compareboards_usb3=0x7f06001a;
        public static final int hello=0x7f060000;
        public static final int homescreen_boardseries=0x7f060003;
        public static final int homescreen_chipsetfriendly=0x7f060005;
        public static final int homescreen_chipsetseries=0x7f060004;
        public static final int homescreen_header=0x7f060002;
        public static final int homescreen_socket=0x7f060006;
    }
    public static final class style {
        public static final int FeatureDialog=0x7f070006;
        public static final int ModalDialog=0x7f070000;
        public static final int TransparentActivity=0x7f070001;
        public static final int font_big=0x7f070002;
        public static final int font_medium=0x7f070003;
        public static final int font_small=0x7f070004;
        public static final int font_smaller=0x7f070005;
    }
}

package com.velvaro.locationmockup;

public final class R {
    public static final class attr {
        public static final int title=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class color {
        public static final int actionbar_background_end=0x7f080003;
        public static final int actionbar_background_item_pressed_end=0x7f080005;
        public static final int actionbar_background_item_pressed_start=0x7f080004;
        public static final int actionbar_background_start=0x7f080002;
        public static final int actionbar_separator=0x7f080000;
        public static final int actionbar_title=0x7f080001;
    }
    public static final class dimen {
        public static final int actionbar_height=0x7f090000;
        public static final int actionbar_item_height=0x7f090001;
        public static final int actionbar_item_width=0x7f090002;
    }
    public static final class drawable {
        public static final int actionbar_back_indicator=0x7f020000;
        public static final int actionbar_background=0x7f020001;
        public static final int actionbar_btn=0x7f020002;
        public static final int actionbar_btn_normal=0x7f020003;
        public static final int actionbar_btn_pressed=0x7f020004;
        public static final int androidmarker=0x7f020005;
        public static final int app_launch_icon=0x7f020006;
        public static final int background=0x7f020007;
        public static final int big_button=0x7f020008;
        public static final int button=0x7f020009;
        public static final int button_location=0x7f02000a;
        public static final int button_location_pressed=0x7f02000b;
        public static final int button_share_my_location=0x7f02000c;
        public static final int button_share_my_location_pressed=0x7f02000d;
        public static final int button_small=0x7f02000e;
        public static final int button_small__delete_clear=0x7f02000f;
        public static final int button_small_pressed=0x7f020010;
        public static final int button_update=0x7f020011;
        public static final int button_update_pressed=0x7f020012;
        public static final int cell_background=0x7f020013;
        public static final int checkbox=0x7f020014;
        public static final int checkbox_checked=0x7f020015;
        public static final int checkbox_unchecked=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_title_export_default=0x7f020018;
        public static final int ic_title_home_default=0x7f020019;
        public static final int ic_title_home_demo=0x7f02001a;
        public static final int ic_title_share_default=0x7f02001b;
        public static final int icon_favorit=0x7f02001c;
        public static final int icon_history=0x7f02001d;
        public static final int icon_info=0x7f02001e;
        public static final int icon_map=0x7f02001f;
        public static final int icon_search=0x7f020020;
        public static final int icon_settings=0x7f020021;
        public static final int icon_share=0x7f020022;
        public static final int icon_status_bar=0x7f020023;
        public static final int location_button=0x7f020024;
        public static final int logo_velvaro=0x7f020025;
        public static final int map_background=0x7f020026;
        public static final int popup_background=0x7f020027;
        public static final int popup_background_large=0x7f020028;
        public static final int red_button=0x7f020029;
        public static final int search_button=0x7f02002a;
        public static final int share_button=0x7f02002b;
        public static final int small_button=0x7f02002c;
        public static final int text_field=0x7f02002d;
        public static final int text_field__address=0x7f02002e;
        public static final int text_field_button__search=0x7f02002f;
        public static final int text_field_button__search_pressed=0x7f020030;
        public static final int textbox_height=0x7f020031;
        public static final int textbox_latitude=0x7f020032;
        public static final int textbox_longitude=0x7f020033;
        public static final int top_menu=0x7f020034;
        public static final int top_menu__pressed_middle=0x7f020035;
    }
    public static final class id {
        public static final int Cancel=0x7f0b000d;
        public static final int ContactUs=0x7f0b0021;
        public static final int Delete=0x7f0b000c;
        public static final int Disable_Ads_button=0x7f0b0022;
        public static final int Enable_Ads_button=0x7f0b0036;
        public static final int MainLinearLayout=0x7f0b0031;
        public static final int ProgressBar01=0x7f0b0013;
        public static final int RelativeLayoutSearchContent=0x7f0b0032;
        public static final int Stop=0x7f0b000e;
        public static final int TextView=0x7f0b000b;
        public static final int TextViewTitle=0x7f0b000a;
        public static final int actionbar=0x7f0b0015;
        public static final int actionbar_actions=0x7f0b0006;
        public static final int actionbar_home=0x7f0b0001;
        public static final int actionbar_home_bg=0x7f0b0003;
        public static final int actionbar_home_btn=0x7f0b0004;
        public static final int actionbar_home_is_back=0x7f0b0005;
        public static final int actionbar_home_logo=0x7f0b0002;
        public static final int actionbar_item=0x7f0b0009;
        public static final int actionbar_progress=0x7f0b0007;
        public static final int actionbar_title=0x7f0b0008;
        public static final int button1=0x7f0b0034;
        public static final int checkBox=0x7f0b0019;
        public static final int editText1=0x7f0b0033;
        public static final int editTextAddress=0x7f0b002c;
        public static final int editTextAddressLinearLayout=0x7f0b002b;
        public static final int editTextHight=0x7f0b0024;
        public static final int editTextHightLinearLayout=0x7f0b0023;
        public static final int editTextlat=0x7f0b0026;
        public static final int editTextlatLinearLayout=0x7f0b0025;
        public static final int editTextlng=0x7f0b0028;
        public static final int editTextlngLinearLayout=0x7f0b0027;
        public static final int historyClear=0x7f0b0018;
        public static final int historyDelete=0x7f0b0017;
        public static final int iapplizeimage=0x7f0b001b;
        public static final int mapview=0x7f0b0016;
        public static final int mapviewRelativeLayout=0x7f0b002f;
        public static final int progressBar1=0x7f0b0035;
        public static final int relLayout1=0x7f0b0012;
        public static final int relativeLayout1=0x7f0b000f;
        public static final int screen=0x7f0b0000;
        public static final int searchAddressButton=0x7f0b002d;
        public static final int searchAddressButtonWidget=0x7f0b0038;
        public static final int searchLocationButton=0x7f0b002a;
        public static final int searchLocationButtonLinearLayout=0x7f0b0029;
        public static final int searchLocationButtonWidget=0x7f0b0037;
        public static final int shareMyLocationButton=0x7f0b0030;
        public static final int startMockupLocation=0x7f0b002e;
        public static final int startMockupLocationWidget=0x7f0b0039;
        public static final int tabsLayout=0x7f0b0011;
        public static final int textView=0x7f0b001a;
        public static final int textView1=0x7f0b001c;
        public static final int textView2=0x7f0b001d;
        public static final int textView3=0x7f0b001e;
        public static final int textView4=0x7f0b001f;
        public static final int textView5=0x7f0b0020;
        public static final int txtText=0x7f0b0014;
        public static final int webview=0x7f0b0010;
    }
    public static final class layout {
        public static final int actionbar=0x7f030000;
        public static final int actionbar_item=0x7f030001;
        public static final int dialogdelete=0x7f030002;
        public static final int dialogmuckuprun=0x7f030003;
        public static final int dialogopeninfo=0x7f030004;
        public static final int facebookbrowser=0x7f030005;
        public static final int fullmap=0x7f030006;
        public static final int historyactivety=0x7f030007;
        public static final int historyrow=0x7f030008;
        public static final int infoactivety=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int searchaddress=0x7f03000b;
        public static final int serverconnection=0x7f03000c;
        public static final int settingsactivety=0x7f03000d;
        public static final int widget_layout=0x7f03000e;
    }
    public static final class raw {
        public static final int button_action_bar=0x7f050000;
        public static final int button_checkbox=0x7f050001;
        public static final int button_location_end=0x7f050002;
        public static final int button_location_start=0x7f050003;
        public static final int button_search=0x7f050004;
        public static final int map_tap=0x7f050005;
    }
    public static final class string {
        public static final int Address_not_found=0x7f060011;
        public static final int CR_Location_Mockup=0x7f06001e;
        public static final int Cancel=0x7f06001b;
        public static final int Change_my_location=0x7f060004;
        public static final int Clear_all=0x7f06001a;
        public static final int Close=0x7f06002b;
        public static final int Contact_us=0x7f060022;
        public static final int Delete=0x7f060019;
        public static final int Disable_Ads=0x7f060029;
        public static final int Do_you_wont_to_delete=0x7f06001c;
        public static final int ERROR=0x7f060032;
        public static final int ERROR_Allow_mock_locations=0x7f060031;
        public static final int Email_info=0x7f060023;
        public static final int Enable_Ads=0x7f06002a;
        public static final int Full_map=0x7f060009;
        public static final int History=0x7f060014;
        public static final int Home=0x7f060008;
        public static final int Important=0x7f06002c;
        public static final int Important_text=0x7f06002d;
        public static final int Info=0x7f06001d;
        public static final int Info_Text1=0x7f06001f;
        public static final int Info_Text2=0x7f060020;
        public static final int Info_Text3=0x7f060021;
        public static final int LOADING=0x7f060033;
        public static final int Latitude=0x7f06000e;
        public static final int Location_info_Error=0x7f06000d;
        public static final int Longitude=0x7f06000f;
        public static final int Main=0x7f060013;
        public static final int Mockup_location_is_on=0x7f060006;
        public static final int No_Items_selected=0x7f06002e;
        public static final int No_input_found=0x7f060018;
        public static final int No_internet_connection=0x7f060017;
        public static final int Purchase=0x7f060016;
        public static final int SEND_LOCATION=0x7f060030;
        public static final int Search=0x7f06000a;
        public static final int Search_Address=0x7f06000b;
        public static final int Search_Location=0x7f06000c;
        public static final int Searching_address=0x7f060010;
        public static final int Settings=0x7f060012;
        public static final int Shared1=0x7f060026;
        public static final int Shared2=0x7f060027;
        public static final int Shared3=0x7f060028;
        public static final int Shared_from=0x7f060025;
        public static final int Stop=0x7f060007;
        public static final int Update=0x7f060015;
        public static final int Web_info=0x7f060024;
        public static final int YOU_CAN_FIND_ME_HERE=0x7f06002f;
        public static final int actionbar_activity_not_found=0x7f060003;
        public static final int app_name=0x7f060002;
        public static final int ga_trackingId=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int stop_location=0x7f060005;
    }
    public static final class style {
        public static final int ActionBar=0x7f0a0000;
        public static final int ActionBarHomeItem=0x7f0a0002;
        public static final int ActionBarHomeLogo=0x7f0a0003;
        public static final int ActionBarItem=0x7f0a0001;
        public static final int ActionBarProgressBar=0x7f0a0004;
        public static final int MyDialogAnimation=0x7f0a0005;
    }
    public static final class styleable {
        public static final int[] ActionBar = {
            0x7f010000
        };
        public static final int ActionBar_title = 0;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
}

package app.main;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
			
		/**
         * Layout resource id.
         */
		public static int activity_app_parking = 2131558428;
    
		/**
         * Layout resource id.
         */
		public static int activity_certificate_list = 2131558429;
    
		/**
         * Layout resource id.
         */
		public static int activity_certificate_manage = 2131558430;
    
		/**
         * Layout resource id.
         */
		public static int activity_group_channel_main = 2131558431;
    
		/**
         * Layout resource id.
         */
		public static int activity_launch = 2131558432;
    
		/**
         * Layout resource id.
         */
		public static int activity_main = 2131558433;
    
		/**
         * Layout resource id.
         */
		public static int activity_password_input = 2131558435;
    
		/**
         * Layout resource id.
         */
		public static int activity_remote_app_detect = 2131558436;
    
		/**
         * Layout resource id.
         */
		public static int auto_login = 2131558438;
    
		/**
         * Layout resource id.
         */
		public static int autologin_setting = 2131558439;
    
		/**
         * Layout resource id.
         */
		public static int bottom_sheet_pin_login = 2131558440;
    
		/**
         * Layout resource id.
         */
		public static int cert_export_req_auth = 2131558443;
    
		/**
         * Layout resource id.
         */
		public static int cert_import = 2131558444;
    
		/**
         * Layout resource id.
         */
		public static int cert_import_main_layout = 2131558445;
    
		/**
         * Layout resource id.
         */
		public static int co_appbar = 2131558446;
    
		/**
         * Layout resource id.
         */
		public static int co_appbar_main = 2131558447;
    
		/**
         * Layout resource id.
         */
		public static int co_common = 2131558448;
    
		/**
         * Layout resource id.
         */
		public static int co_dialogmsg = 2131558449;
    
		/**
         * Layout resource id.
         */
		public static int co_dialogprogress = 2131558450;
    
		/**
         * Layout resource id.
         */
		public static int co_dialogprogress_lottie = 2131558451;
    
		/**
         * Layout resource id.
         */
		public static int co_dialogyesno = 2131558452;
    
		/**
         * Layout resource id.
         */
		public static int co_dialogyesno2 = 2131558453;
    
		/**
         * Layout resource id.
         */
		public static int co_main = 2131558454;
    
		/**
         * Layout resource id.
         */
		public static int co_popup = 2131558455;
    
		/**
         * Layout resource id.
         */
		public static int co_popup2 = 2131558456;
    
		/**
         * Layout resource id.
         */
		public static int co_popup3 = 2131558457;
    
		/**
         * Layout resource id.
         */
		public static int co_popup4 = 2131558458;
    
		/**
         * Layout resource id.
         */
		public static int co_popupcommonfragment = 2131558459;
    
		/**
         * Layout resource id.
         */
		public static int co_popuplogin = 2131558460;
    
		/**
         * Layout resource id.
         */
		public static int co_popuplogin2 = 2131558461;
    
		/**
         * Layout resource id.
         */
		public static int co_popupphoto = 2131558462;
    
		/**
         * Layout resource id.
         */
		public static int co_popuppushnoti = 2131558463;
    
		/**
         * Layout resource id.
         */
		public static int co_popupsimplelogin = 2131558464;
    
		/**
         * Layout resource id.
         */
		public static int co_single = 2131558465;
    
		/**
         * Layout resource id.
         */
		public static int co_snsregiagree = 2131558466;
    
		/**
         * Layout resource id.
         */
		public static int co_webcommonfragment = 2131558467;
    
		/**
         * Layout resource id.
         */
		public static int custom_snackbar = 2131558474;
    
		/**
         * Layout resource id.
         */
		public static int custom_view = 2131558475;
    
		/**
         * Layout resource id.
         */
		public static int dealer_menu_listrow = 2131558476;
    
		/**
         * Layout resource id.
         */
		public static int demo_result = 2131558477;
    
		/**
         * Layout resource id.
         */
		public static int dialog_call = 2131558493;
    
		/**
         * Layout resource id.
         */
		public static int dialog_default = 2131558494;
    
		/**
         * Layout resource id.
         */
		public static int dialog_event = 2131558495;
    
		/**
         * Layout resource id.
         */
		public static int dialog_exit = 2131558496;
    
		/**
         * Layout resource id.
         */
		public static int dialog_finish = 2131558497;
    
		/**
         * Layout resource id.
         */
		public static int dialog_popup = 2131558498;
    
		/**
         * Layout resource id.
         */
		public static int dialog_popup2 = 2131558499;
    
		/**
         * Layout resource id.
         */
		public static int dialog_select_server = 2131558500;
    
		/**
         * Layout resource id.
         */
		public static int digital_ars_setting = 2131558501;
    
		/**
         * Layout resource id.
         */
		public static int filterfragment = 2131558502;
    
		/**
         * Layout resource id.
         */
		public static int fragment_main = 2131558503;
    
		/**
         * Layout resource id.
         */
		public static int fragment_model_item = 2131558504;
    
		/**
         * Layout resource id.
         */
		public static int header_view = 2131558522;
    
		/**
         * Layout resource id.
         */
		public static int item_course_category_home = 2131558523;
    
		/**
         * Layout resource id.
         */
		public static int item_dealer_menu_item = 2131558524;
    
		/**
         * Layout resource id.
         */
		public static int item_dealer_menu_title = 2131558525;
    
		/**
         * Layout resource id.
         */
		public static int item_menu_user = 2131558526;
    
		/**
         * Layout resource id.
         */
		public static int item_server = 2131558527;
    
		/**
         * Layout resource id.
         */
		public static int item_user_menu_title = 2131558528;
    
		/**
         * Layout resource id.
         */
		public static int layout_bottom_sheet_date_picker = 2131558549;
    
		/**
         * Layout resource id.
         */
		public static int layout_bottom_sheet_time_picker = 2131558550;
    
		/**
         * Layout resource id.
         */
		public static int layout_dealer_bottom_nav = 2131558551;
    
		/**
         * Layout resource id.
         */
		public static int layout_dealer_open_menu = 2131558552;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginfragment = 2131558560;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginmemberfragment = 2131558561;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginmemberfragment2 = 2131558562;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginmemberfragment3 = 2131558563;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginpatternfragment = 2131558564;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginpatternfragment2 = 2131558565;
    
		/**
         * Layout resource id.
         */
		public static int lg_loginpinfragment2 = 2131558566;
    
		/**
         * Layout resource id.
         */
		public static int lg_patternfragment = 2131558567;
    
		/**
         * Layout resource id.
         */
		public static int lg_pinfragment = 2131558568;
    
		/**
         * Layout resource id.
         */
		public static int main_list_item = 2131558572;
    
		/**
         * Layout resource id.
         */
		public static int menu_header_login = 2131558587;
    
		/**
         * Layout resource id.
         */
		public static int menu_header_logout = 2131558588;
    
		/**
         * Layout resource id.
         */
		public static int menu_listrow = 2131558589;
    
		/**
         * Layout resource id.
         */
		public static int mn_apppermission = 2131558596;
    
		/**
         * Layout resource id.
         */
		public static int mn_intro_202003 = 2131558597;
    
		/**
         * Layout resource id.
         */
		public static int mn_main = 2131558598;
    
		/**
         * Layout resource id.
         */
		public static int model_item = 2131558599;
    
		/**
         * Layout resource id.
         */
		public static int mymenu_dealer_layout = 2131558632;
    
		/**
         * Layout resource id.
         */
		public static int mymenu_layout = 2131558633;
    
		/**
         * Layout resource id.
         */
		public static int nt_notimainfragment = 2131558650;
    
		/**
         * Layout resource id.
         */
		public static int pg_guide = 2131558652;
    
		/**
         * Layout resource id.
         */
		public static int pm_camerafragment = 2131558653;
    
		/**
         * Layout resource id.
         */
		public static int pm_galleryfragment = 2131558654;
    
		/**
         * Layout resource id.
         */
		public static int pm_galleryrow = 2131558655;
    
		/**
         * Layout resource id.
         */
		public static int pm_photofragment = 2131558656;
    
		/**
         * Layout resource id.
         */
		public static int pm_selectphotofragment = 2131558657;
    
		/**
         * Layout resource id.
         */
		public static int post_notice = 2131558658;
    
		/**
         * Layout resource id.
         */
		public static int rowlayout = 2131558659;
    
		/**
         * Layout resource id.
         */
		public static int sample_cert_layout = 2131558660;
    
		/**
         * Layout resource id.
         */
		public static int sb_channellistfragment = 2131558663;
    
		/**
         * Layout resource id.
         */
		public static int sb_channels_row = 2131558664;
    
		/**
         * Layout resource id.
         */
		public static int simple_list_text = 2131558746;
    
		/**
         * Layout resource id.
         */
		public static int st_dealersettingfragment = 2131558747;
    
		/**
         * Layout resource id.
         */
		public static int st_mysettingfragment = 2131558748;
    
		/**
         * Layout resource id.
         */
		public static int st_pushfragment = 2131558749;
    
		/**
         * Layout resource id.
         */
		public static int st_pushfragment2 = 2131558750;
    
		/**
         * Layout resource id.
         */
		public static int st_pushfragment3 = 2131558751;
    
		/**
         * Layout resource id.
         */
		public static int st_settingfragment = 2131558752;
    
		/**
         * Layout resource id.
         */
		public static int st_simpleloginfragment = 2131558753;
    
		/**
         * Layout resource id.
         */
		public static int transkey_keypad = 2131558770;
    
		/**
         * Layout resource id.
         */
		public static int transkey_main = 2131558771;
    
		/**
         * Layout resource id.
         */
		public static int transkey_main_landscape = 2131558772;
    
		/**
         * Layout resource id.
         */
		public static int transkey_pattern_activity = 2131558773;
    
		/**
         * Layout resource id.
         */
		public static int transkey_user_editbox = 2131558774;
    
		/**
         * Layout resource id.
         */
		public static int transkey_user_keypad_frame = 2131558775;
    
		/**
         * Layout resource id.
         */
		public static int transkey_user_navibar1 = 2131558776;
    
		/**
         * Layout resource id.
         */
		public static int transkey_user_navibar2 = 2131558777;
    
		/**
         * Layout resource id.
         */
		public static int view_custom_tab = 2131558784;
}

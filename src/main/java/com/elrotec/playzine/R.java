package com.elrotec.playzine;

public final class R {
    public static final class array {
        public static final int listSize=0x7f050002;
        public static final int listSizeValue=0x7f050003;
        public static final int listTheme=0x7f050000;
        public static final int listThemeValue=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_dark=0x7f020000;
        public static final int background_light=0x7f020001;
        public static final int bronze=0x7f020002;
        public static final int button=0x7f020003;
        public static final int button_over=0x7f020004;
        public static final int gold=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int icon_high=0x7f020007;
        public static final int level=0x7f020008;
        public static final int logo=0x7f020009;
        public static final int myaccount_menu=0x7f02000a;
        public static final int noguide=0x7f02000b;
        public static final int options_menu=0x7f02000c;
        public static final int platinum=0x7f02000d;
        public static final int profil_tab=0x7f02000e;
        public static final int search_button=0x7f02000f;
        public static final int search_menu=0x7f020010;
        public static final int secret=0x7f020011;
        public static final int separator=0x7f020012;
        public static final int silver=0x7f020013;
        public static final int total_trophy=0x7f020014;
        public static final int trophy_tab=0x7f020015;
        public static final int yesguide=0x7f020016;
    }
    public static final class id {
        public static final int AccountAdLayout=0x7f080024;
        public static final int AddGuideAdLayout=0x7f08002c;
        public static final int GameListAdLayout=0x7f08003e;
        public static final int LinearLayout01=0x7f080001;
        public static final int LinearLayout02=0x7f08000b;
        public static final int LinearLayout03=0x7f08000f;
        public static final int LinearLayout04=0x7f080012;
        public static final int LinearLayout05=0x7f08001b;
        public static final int LinearLayout06=0x7f08001d;
        public static final int LoginAdLayout=0x7f080048;
        public static final int TableLayout01=0x7f08003f;
        public static final int TableRow01=0x7f080040;
        public static final int TableRow02=0x7f080043;
        public static final int TextView01=0x7f080009;
        public static final int TextView02=0x7f08000d;
        public static final int TrophyGuideAdLayout=0x7f080057;
        public static final int TrophyListAdLayout=0x7f08006d;
        public static final int about=0x7f080000;
        public static final int barPercent=0x7f080010;
        public static final int btnGameList=0x7f08004b;
        public static final int btnLogin=0x7f080047;
        public static final int btnLogout=0x7f08001f;
        public static final int btnMyAccount=0x7f08004c;
        public static final int btnOptions=0x7f08004d;
        public static final int btnSearch=0x7f08003a;
        public static final int btnSubmit=0x7f08002b;
        public static final int chkSavePassword=0x7f080046;
        public static final int imgAGTrophy=0x7f080025;
        public static final int imgAGTrophyType=0x7f080026;
        public static final int imgBronze=0x7f08002f;
        public static final int imgCategory=0x7f080059;
        public static final int imgGTrophy=0x7f080051;
        public static final int imgGTrophyType=0x7f080052;
        public static final int imgGame=0x7f08002d;
        public static final int imgGold=0x7f080033;
        public static final int imgHasGuide=0x7f08005f;
        public static final int imgLevel=0x7f08000c;
        public static final int imgLogo=0x7f080002;
        public static final int imgMyBronze=0x7f080013;
        public static final int imgMyGold=0x7f080017;
        public static final int imgMyPlatinum=0x7f080019;
        public static final int imgMySilver=0x7f080015;
        public static final int imgPlatinum=0x7f080035;
        public static final int imgSecret=0x7f080037;
        public static final int imgSeparator=0x7f080029;
        public static final int imgSilver=0x7f080031;
        public static final int imgTBronze=0x7f080062;
        public static final int imgTGame=0x7f080060;
        public static final int imgTGold=0x7f080066;
        public static final int imgTPlatinum=0x7f080068;
        public static final int imgTSecret=0x7f08006a;
        public static final int imgTSilver=0x7f080064;
        public static final int imgTitle=0x7f08004a;
        public static final int imgTotalTrophy=0x7f080008;
        public static final int imgTrophy=0x7f08005b;
        public static final int imgTrophyType=0x7f08005c;
        public static final int layoutHeader=0x7f080058;
        public static final int lblLogin=0x7f080041;
        public static final int lblPassword=0x7f080044;
        public static final int lstGame=0x7f08003c;
        public static final int lstTrophy=0x7f08006c;
        public static final int lstUserGame=0x7f080022;
        public static final int rootMain=0x7f080049;
        public static final int tabProfil=0x7f080005;
        public static final int tabTrophees=0x7f080020;
        public static final int txtAGTrophyDescription=0x7f080028;
        public static final int txtAGTrophyTitle=0x7f080027;
        public static final int txtAbout01=0x7f080003;
        public static final int txtAbout02=0x7f080004;
        public static final int txtBronze=0x7f080030;
        public static final int txtCategory=0x7f08005a;
        public static final int txtEmpty=0x7f08003d;
        public static final int txtGTrophyDescription=0x7f080054;
        public static final int txtGTrophyTitle=0x7f080053;
        public static final int txtGameTitle=0x7f08002e;
        public static final int txtGold=0x7f080034;
        public static final int txtGuide=0x7f080055;
        public static final int txtLevel=0x7f08000e;
        public static final int txtLogin=0x7f080042;
        public static final int txtMenuMyAccount=0x7f08004f;
        public static final int txtMenuSearch=0x7f08004e;
        public static final int txtMode=0x7f08003b;
        public static final int txtMyBronze=0x7f080014;
        public static final int txtMyGold=0x7f080018;
        public static final int txtMyPlatinum=0x7f08001a;
        public static final int txtMySilver=0x7f080016;
        public static final int txtName=0x7f080007;
        public static final int txtNewGuide=0x7f08002a;
        public static final int txtOptions=0x7f080050;
        public static final int txtPassword=0x7f080045;
        public static final int txtPercent=0x7f080011;
        public static final int txtPlatinum=0x7f080036;
        public static final int txtPoints=0x7f08001e;
        public static final int txtProfil=0x7f080006;
        public static final int txtRank=0x7f08001c;
        public static final int txtSearch=0x7f080039;
        public static final int txtSecret=0x7f080038;
        public static final int txtSilver=0x7f080032;
        public static final int txtSubmitter=0x7f080056;
        public static final int txtTBronze=0x7f080063;
        public static final int txtTGameTitle=0x7f080061;
        public static final int txtTGold=0x7f080067;
        public static final int txtTPlatinum=0x7f080069;
        public static final int txtTSecret=0x7f08006b;
        public static final int txtTSilver=0x7f080065;
        public static final int txtTotalTophy=0x7f08000a;
        public static final int txtTrophees=0x7f080021;
        public static final int txtTrophyDescription=0x7f08005e;
        public static final int txtTrophyTitle=0x7f08005d;
        public static final int txtUserGameEmpty=0x7f080023;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int account=0x7f030001;
        public static final int add_guide=0x7f030002;
        public static final int game_item=0x7f030003;
        public static final int game_list=0x7f030004;
        public static final int login=0x7f030005;
        public static final int main=0x7f030006;
        public static final int trophy_guide=0x7f030007;
        public static final int trophy_item=0x7f030008;
        public static final int trophy_list=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int BigTitleLarge=0x7f070009;
        public static final int BigTitleSmall=0x7f070005;
        public static final int TextLarge=0x7f070007;
        public static final int TextSmall=0x7f070003;
        public static final int ThemeDark=0x7f070000;
        public static final int ThemeLarge=0x7f070006;
        public static final int ThemeLight=0x7f070001;
        public static final int ThemeSmall=0x7f070002;
        public static final int TitleLarge=0x7f070008;
        public static final int TitleSmall=0x7f070004;
    }
    public static final class xml {
        public static final int options=0x7f040000;
    }
}

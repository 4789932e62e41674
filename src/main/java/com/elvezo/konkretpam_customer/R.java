package com.elvezo.konkretpam_customer;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int abu1 = 2131034137;

    public static final int abu2 = 2131034138;

    public static final int abu3 = 2131034139;

    public static final int background = 2131034144;

    public static final int black = 2131034149;

    public static final int colorAccent = 2131034170;

    public static final int colorAccent2 = 2131034171;

    public static final int colorPrimary = 2131034172;

    public static final int colorPrimaryDark = 2131034173;

    public static final int colorPrimaryTransparant = 2131034174;

    public static final int dark = 2131034186;

    public static final int dark2 = 2131034187;

    public static final int ic_launcher_background = 2131034254;

    public static final int kuning = 2131034255;

    public static final int orange = 2131034737;

    public static final int red = 2131035114;

    public static final int shimmer_color_background = 2131035123;

    public static final int shimmer_color_text = 2131035124;

    public static final int transparant = 2131035141;

    public static final int white = 2131035168;
  }

  public static final class drawable {
    private drawable() {}

    public static final int background_border_abu = 2131165274;

    public static final int background_border_abu2 = 2131165275;

    public static final int background_circle_abu2 = 2131165276;

    public static final int background_circle_red = 2131165277;

    public static final int background_circle_shimmer = 2131165278;

    public static final int background_otp = 2131165279;

    public static final int background_rounded_top_background = 2131165280;

    public static final int background_shape_abu2 = 2131165281;

    public static final int background_shape_abu3 = 2131165282;

    public static final int background_shape_background = 2131165283;

    public static final int background_shape_primary = 2131165284;

    public static final int background_shape_red = 2131165285;

    public static final int background_shape_shimmer = 2131165286;

    public static final int background_shape_white = 2131165287;

    public static final int background_spesifikasi_abu = 2131165288;

    public static final int background_spesifikasi_biru = 2131165289;

    public static final int bottom_navigation_drawable = 2131165291;

    public static final int ic_back = 2131165587;

    public static final int ic_baseline_add_a_photo_24 = 2131165589;

    public static final int ic_baseline_close_24 = 2131165590;

    public static final int ic_baseline_keyboard_arrow_down_24 = 2131165591;

    public static final int ic_baseline_keyboard_arrow_up_24 = 2131165592;

    public static final int ic_baseline_phone_24 = 2131165593;

    public static final int ic_baseline_refresh_24 = 2131165594;

    public static final int ic_berat = 2131165595;

    public static final int ic_beton = 2131165596;

    public static final int ic_btn_wa = 2131165597;

    public static final int ic_calendar = 2131165598;

    public static final int ic_check = 2131165599;

    public static final int ic_clock = 2131165601;

    public static final int ic_concrete_pump_apakah_sudah_sampai = 2131165603;

    public static final int ic_concrete_pump_belum_ada_order = 2131165604;

    public static final int ic_concrete_pump_booking_berhasil = 2131165605;

    public static final int ic_concrete_pump_booking_gagal = 2131165606;

    public static final int ic_concrete_pump_driver_kosong = 2131165607;

    public static final int ic_concrete_pump_favorit_kosong = 2131165608;

    public static final int ic_concrete_pump_helper_kosong = 2131165609;

    public static final int ic_concrete_pump_menjalankan_tugas = 2131165610;

    public static final int ic_concrete_pump_menyelesaikan_perbaikan = 2131165611;

    public static final int ic_concrete_pump_notifikasi_kosong = 2131165612;

    public static final int ic_concrete_pump_riwayat_order_kosong = 2131165613;

    public static final int ic_concrete_pump_riwayat_perbaikan = 2131165614;

    public static final int ic_concrete_pump_setuju_harga = 2131165615;

    public static final int ic_detail_berat = 2131165616;

    public static final int ic_detail_capacity = 2131165617;

    public static final int ic_detail_cor = 2131165618;

    public static final int ic_detail_jam = 2131165619;

    public static final int ic_detail_kalender = 2131165620;

    public static final int ic_detail_mutu_beton = 2131165621;

    public static final int ic_detail_pipa = 2131165622;

    public static final int ic_detail_volume = 2131165623;

    public static final int ic_document = 2131165624;

    public static final int ic_faq_concrete_help = 2131165625;

    public static final int ic_favorit = 2131165626;

    public static final int ic_favorit_fill = 2131165627;

    public static final int ic_filter = 2131165628;

    public static final int ic_google = 2131165629;

    public static final int ic_heart = 2131165630;

    public static final int ic_heart_filled = 2131165631;

    public static final int ic_ic_faq_concrete_about_us = 2131165632;

    public static final int ic_ic_faq_concrete_faq = 2131165633;

    public static final int ic_ic_faq_concrete_privacy = 2131165634;

    public static final int ic_ic_faq_concrete_rate = 2131165635;

    public static final int ic_ic_faq_concrete_term = 2131165636;

    public static final int ic_kapasitas = 2131165637;

    public static final int ic_launcher_background = 2131165639;

    public static final int ic_launcher_foreground = 2131165640;

    public static final int ic_location = 2131165641;

    public static final int ic_logo = 2131165642;

    public static final int ic_logo_only = 2131165643;

    public static final int ic_logo_only_dark = 2131165644;

    public static final int ic_map_marker = 2131165648;

    public static final int ic_menu_beranda = 2131165649;

    public static final int ic_menu_history = 2131165650;

    public static final int ic_menu_profil = 2131165651;

    public static final int ic_my_location = 2131165656;

    public static final int ic_notif = 2131165657;

    public static final int ic_notif_fill = 2131165658;

    public static final int ic_privasi = 2131165661;

    public static final int ic_rate = 2131165662;

    public static final int ic_rating_active = 2131165663;

    public static final int ic_rating_disable = 2131165664;

    public static final int ic_search = 2131165665;

    public static final int ic_semen = 2131165666;

    public static final int ic_telp = 2131165667;

    public static final int ic_upload_foto = 2131165668;

    public static final int ic_vertikal = 2131165669;

    public static final int ic_whatsapp = 2131165670;

    public static final int ic_wishlist = 2131165671;

    public static final int img = 2131165673;

    public static final int img_1 = 2131165674;

    public static final int img_bank_bca = 2131165675;

    public static final int img_bg_login = 2131165676;

    public static final int img_bg_pembayaran = 2131165677;

    public static final int img_bg_splash = 2131165678;

    public static final int img_car_splash = 2131165679;

    public static final int img_dummy_ilust = 2131165680;

    public static final int img_dummy_slider = 2131165681;

    public static final int img_empty = 2131165682;

    public static final int img_filter_slider = 2131165683;

    public static final int img_logo_splash = 2131165684;

    public static final int img_marker_mobil = 2131165685;

    public static final int img_marker_truck = 2131165686;

    public static final int img_profil_default = 2131165687;

    public static final int img_truck = 2131165688;

    public static final int img_welcoming1 = 2131165689;

    public static final int img_welcoming2 = 2131165690;

    public static final int img_welcoming3 = 2131165691;

    public static final int img_welcoming4 = 2131165692;

    public static final int marker_shadow = 2131165701;

    public static final int shadow = 2131165747;
  }

  public static final class font {
    private font() {}

    public static final int lato_medium = 2131230720;

    public static final int nunito_bold = 2131230721;

    public static final int poppins_bold = 2131230722;

    public static final int poppins_semi_bold = 2131230723;
  }

  public static final class id {
    private id() {}

    public static final int averifikasiOtp_otp_kode = 2131296415;

    public static final int berandaFragment = 2131296420;

    public static final int btn_action = 2131296434;

    public static final int btn_batal = 2131296435;

    public static final int btn_beri_rating = 2131296436;

    public static final int btn_booking = 2131296437;

    public static final int btn_daftar = 2131296438;

    public static final int btn_edit_profil = 2131296439;

    public static final int btn_google = 2131296440;

    public static final int btn_keluar = 2131296441;

    public static final int btn_kirim_bukti = 2131296442;

    public static final int btn_main = 2131296443;

    public static final int btn_masuk = 2131296444;

    public static final int btn_my_location = 2131296445;

    public static final int btn_oke = 2131296446;

    public static final int btn_order = 2131296447;

    public static final int btn_read_all = 2131296448;

    public static final int btn_refresh = 2131296449;

    public static final int btn_setuju = 2131296450;

    public static final int btn_submit = 2131296451;

    public static final int btn_transfer = 2131296452;

    public static final int btn_verifikasi = 2131296453;

    public static final int card_ditinjau_admin = 2131296459;

    public static final int card_image = 2131296460;

    public static final int card_map = 2131296461;

    public static final int card_result = 2131296462;

    public static final int card_status = 2131296463;

    public static final int cb_penanggung_jawab = 2131296465;

    public static final int div_main = 2131296535;

    public static final int dots_indicator = 2131296537;

    public static final int edt_alamat = 2131296557;

    public static final int edt_catatan__konkret_pam = 2131296558;

    public static final int edt_catatan_lokasi = 2131296559;

    public static final int edt_catatan_penanggung_jawab = 2131296560;

    public static final int edt_email = 2131296561;

    public static final int edt_input = 2131296562;

    public static final int edt_nama = 2131296563;

    public static final int edt_nama_penanggung_jawab = 2131296564;

    public static final int edt_nama_perusahaan = 2131296565;

    public static final int edt_nama_proyek = 2131296566;

    public static final int edt_nomor = 2131296567;

    public static final int edt_nomor_penanggung_jawab = 2131296568;

    public static final int edt_review = 2131296569;

    public static final int edt_search = 2131296570;

    public static final int edt_telp = 2131296571;

    public static final int footer = 2131296597;

    public static final int fragmentContainerView = 2131296599;

    public static final int halaman1 = 2131296617;

    public static final int halaman2 = 2131296618;

    public static final int halaman3 = 2131296619;

    public static final int halaman4 = 2131296620;

    public static final int iSlider_div_main = 2131296629;

    public static final int iSlider_img_slider = 2131296630;

    public static final int iSlider_tv_desc = 2131296631;

    public static final int iSlider_tv_judul = 2131296632;

    public static final int info_layout = 2131296652;

    public static final int iv_avatar = 2131296658;

    public static final int iv_bank = 2131296659;

    public static final int iv_beton = 2131296660;

    public static final int iv_btn_wa = 2131296661;

    public static final int iv_bukti_pembayaran = 2131296662;

    public static final int iv_down = 2131296663;

    public static final int iv_edit_avatar = 2131296664;

    public static final int iv_favorit = 2131296665;

    public static final int iv_gambar = 2131296666;

    public static final int iv_gambar_proyek = 2131296667;

    public static final int iv_jam_kerja = 2131296668;

    public static final int iv_konkret = 2131296669;

    public static final int iv_kontak = 2131296670;

    public static final int iv_notif = 2131296671;

    public static final int iv_payload = 2131296672;

    public static final int iv_pipa = 2131296673;

    public static final int iv_ready_mix = 2131296674;

    public static final int iv_tanggal_kerja = 2131296675;

    public static final int iv_telp = 2131296676;

    public static final int iv_thumb = 2131296677;

    public static final int iv_upload = 2131296678;

    public static final int iv_volume = 2131296679;

    public static final int layour_review = 2131296683;

    public static final int layout_about_us = 2131296685;

    public static final int layout_bank = 2131296687;

    public static final int layout_beton = 2131296688;

    public static final int layout_bukti_pembayaran = 2131296689;

    public static final int layout_content = 2131296690;

    public static final int layout_crew = 2131296691;

    public static final int layout_faq = 2131296692;

    public static final int layout_gambar = 2131296693;

    public static final int layout_help = 2131296694;

    public static final int layout_hubungi_operator = 2131296695;

    public static final int layout_jam_kerja = 2131296696;

    public static final int layout_kosong = 2131296697;

    public static final int layout_loading = 2131296698;

    public static final int layout_lokasi = 2131296699;

    public static final int layout_other_cost = 2131296700;

    public static final int layout_pembayaran = 2131296701;

    public static final int layout_pipa = 2131296702;

    public static final int layout_privasi = 2131296703;

    public static final int layout_rating = 2131296704;

    public static final int layout_ready_mix = 2131296705;

    public static final int layout_review = 2131296706;

    public static final int layout_search = 2131296709;

    public static final int layout_search_kosong = 2131296710;

    public static final int layout_sering_disewa = 2131296711;

    public static final int layout_tanggal_kerja = 2131296712;

    public static final int layout_terms_condition = 2131296713;

    public static final int layout_toolbar = 2131296714;

    public static final int layout_volume = 2131296715;

    public static final int login_ccp_code = 2131296731;

    public static final int map = 2131296736;

    public static final int map_result = 2131296737;

    public static final int marker_image_view = 2131296738;

    public static final int marker_shadow_image_view = 2131296739;

    public static final int myTextInputLayout = 2131296803;

    public static final int my_location_button = 2131296804;

    public static final int my_nav = 2131296805;

    public static final int nav_view = 2131296808;

    public static final int pager_slider = 2131296837;

    public static final int pb_loading = 2131296846;

    public static final int photoview_img_close = 2131296849;

    public static final int photoview_img_preview = 2131296850;

    public static final int place_autocomplete = 2131296852;

    public static final int place_chosen_button = 2131296861;

    public static final int pp_toolbar_back = 2131296882;

    public static final int profilFragment = 2131296884;

    public static final int progress_bar_place = 2131296887;

    public static final int rbRating = 2131296896;

    public static final int rb_konkret = 2131296897;

    public static final int rb_rating = 2131296898;

    public static final int rb_review = 2131296899;

    public static final int rel__avatar = 2131296903;

    public static final int riwayatFragment = 2131296912;

    public static final int rv_bank = 2131296921;

    public static final int rv_contact = 2131296922;

    public static final int rv_crew = 2131296923;

    public static final int rv_faq = 2131296924;

    public static final int rv_help = 2131296925;

    public static final int rv_item = 2131296926;

    public static final int rv_notif = 2131296927;

    public static final int rv_produk = 2131296928;

    public static final int rv_produk_grid = 2131296929;

    public static final int rv_review = 2131296930;

    public static final int rv_riwayat = 2131296931;

    public static final int rv_search = 2131296932;

    public static final int rv_tagihan = 2131296933;

    public static final int rv_wishlist = 2131296934;

    public static final int scroll_main = 2131296946;

    public static final int scroll_view = 2131296947;

    public static final int search_bar_card_view = 2131296951;

    public static final int shimmer = 2131296965;

    public static final int shimmer_bottom = 2131296966;

    public static final int simpleRatingBar = 2131296971;

    public static final int swipe_refresh = 2131297018;

    public static final int text_view_place_address = 2131297055;

    public static final int text_view_place_coordinates = 2131297056;

    public static final int text_view_place_name = 2131297057;

    public static final int toolbar = 2131297072;

    public static final int toolbar_back = 2131297073;

    public static final int toolbar_title = 2131297074;

    public static final int toolbar_tv_batal = 2131297075;

    public static final int tv_add_on = 2131297088;

    public static final int tv_alamat = 2131297089;

    public static final int tv_bank = 2131297090;

    public static final int tv_berat = 2131297091;

    public static final int tv_beton = 2131297092;

    public static final int tv_capacity = 2131297093;

    public static final int tv_caption = 2131297094;

    public static final int tv_catatan_konkret = 2131297095;

    public static final int tv_catatan_lokasi = 2131297096;

    public static final int tv_catatan_penanggung_jawab = 2131297097;

    public static final int tv_catatan_reject = 2131297098;

    public static final int tv_content = 2131297099;

    public static final int tv_daftar = 2131297100;

    public static final int tv_desc = 2131297101;

    public static final int tv_dimensi = 2131297102;

    public static final int tv_driver = 2131297103;

    public static final int tv_email = 2131297104;

    public static final int tv_gambar = 2131297105;

    public static final int tv_harga = 2131297106;

    public static final int tv_harga_sewa = 2131297107;

    public static final int tv_isi = 2131297108;

    public static final int tv_jam_kerja = 2131297109;

    public static final int tv_judul = 2131297110;

    public static final int tv_jumlah_review = 2131297111;

    public static final int tv_kapasitas_konkret = 2131297112;

    public static final int tv_kirim_ulang = 2131297113;

    public static final int tv_lihat_selengkapnya = 2131297114;

    public static final int tv_lihat_selengkapnya_review = 2131297115;

    public static final int tv_masukan_kode = 2131297116;

    public static final int tv_message = 2131297117;

    public static final int tv_motivation_text = 2131297118;

    public static final int tv_nama = 2131297119;

    public static final int tv_nama_bank = 2131297120;

    public static final int tv_nama_konkret = 2131297121;

    public static final int tv_nama_penanggung_jawab = 2131297122;

    public static final int tv_nama_perusahaan = 2131297123;

    public static final int tv_nama_proyek = 2131297124;

    public static final int tv_name = 2131297125;

    public static final int tv_nomer_order = 2131297126;

    public static final int tv_nomor = 2131297127;

    public static final int tv_nomor_invoice = 2131297128;

    public static final int tv_nomor_rekening = 2131297129;

    public static final int tv_pelajari = 2131297130;

    public static final int tv_pesan = 2131297131;

    public static final int tv_pipa = 2131297132;

    public static final int tv_price = 2131297133;

    public static final int tv_price_add_on = 2131297134;

    public static final int tv_ready_mix = 2131297135;

    public static final int tv_review = 2131297136;

    public static final int tv_role = 2131297137;

    public static final int tv_satuan = 2131297138;

    public static final int tv_spec_capacity = 2131297139;

    public static final int tv_spec_horizontal = 2131297140;

    public static final int tv_spec_vertical = 2131297141;

    public static final int tv_status = 2131297142;

    public static final int tv_status_pembayaran = 2131297143;

    public static final int tv_tanggal = 2131297144;

    public static final int tv_tanggal_kerja = 2131297145;

    public static final int tv_tgl = 2131297146;

    public static final int tv_tinggi_konkret = 2131297147;

    public static final int tv_title = 2131297148;

    public static final int tv_total_pembayaran = 2131297149;

    public static final int tv_value = 2131297150;

    public static final int tv_versi = 2131297151;

    public static final int tv_vertical = 2131297152;

    public static final int tv_volume = 2131297153;

    public static final int viewPager = 2131297163;

    public static final int view_notif = 2131297164;

    public static final int webview = 2131297175;

    public static final int wishlistFragment = 2131297179;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about_us = 2131492892;

    public static final int activity_booking = 2131492893;

    public static final int activity_detail_concrete_pump = 2131492894;

    public static final int activity_detail_notifikasi = 2131492895;

    public static final int activity_detail_order = 2131492896;

    public static final int activity_detail_slider = 2131492897;

    public static final int activity_edit_profil = 2131492898;

    public static final int activity_faq = 2131492899;

    public static final int activity_guide = 2131492900;

    public static final int activity_help = 2131492901;

    public static final int activity_konfirmasi_order = 2131492902;

    public static final int activity_login = 2131492903;

    public static final int activity_main = 2131492904;

    public static final int activity_map_tracking = 2131492905;

    public static final int activity_metode_pembayaran = 2131492906;

    public static final int activity_notifikasi = 2131492907;

    public static final int activity_photo_view = 2131492908;

    public static final int activity_place_picker = 2131492909;

    public static final int activity_privacy_policy = 2131492910;

    public static final int activity_register = 2131492911;

    public static final int activity_review_concrete_pump = 2131492912;

    public static final int activity_search = 2131492913;

    public static final int activity_search_favorit = 2131492914;

    public static final int activity_splash_screen = 2131492915;

    public static final int activity_terms_condition = 2131492916;

    public static final int activity_upload_bukti = 2131492917;

    public static final int activity_verifikasi_otp = 2131492918;

    public static final int activity_web_view = 2131492919;

    public static final int dialog_konfirmasi_order = 2131492947;

    public static final int fragment_beranda = 2131492952;

    public static final int fragment_profil = 2131492953;

    public static final int fragment_riwayat = 2131492954;

    public static final int fragment_wishlist = 2131492955;

    public static final int item_bank = 2131492956;

    public static final int item_concrete_pump = 2131492957;

    public static final int item_concrete_pump_grid = 2131492958;

    public static final int item_contact_admin = 2131492959;

    public static final int item_crew = 2131492960;

    public static final int item_faq = 2131492961;

    public static final int item_help = 2131492962;

    public static final int item_notification = 2131492963;

    public static final int item_pilih_bank = 2131492964;

    public static final int item_ready_mix = 2131492965;

    public static final int item_review = 2131492966;

    public static final int item_riwayat_order = 2131492967;

    public static final int item_slider = 2131492968;

    public static final int item_tagihan_add_on = 2131492969;

    public static final int layout_toolbar = 2131492974;

    public static final int placeholder_activity_detail_concrete_pump = 2131493044;

    public static final int placeholder_activity_detail_order = 2131493045;

    public static final int placeholder_activity_help = 2131493046;

    public static final int placeholder_activity_notifikasi = 2131493047;

    public static final int placeholder_activity_search = 2131493048;

    public static final int placeholder_contact_admin = 2131493049;

    public static final int placeholder_fragment_beranda = 2131493050;

    public static final int placeholder_fragment_profil = 2131493051;

    public static final int placeholder_fragment_riwayat = 2131493052;

    public static final int placeholder_fragment_wishlist = 2131493053;

    public static final int placeholder_item_concrete_pump = 2131493054;

    public static final int placeholder_item_concrete_pump_grid = 2131493055;

    public static final int placeholder_item_help = 2131493056;

    public static final int placeholder_item_notifikasi = 2131493057;

    public static final int placeholder_item_pilih_bank = 2131493058;

    public static final int placeholder_metode_pembayaran = 2131493059;

    public static final int placeholder_riwayat_order = 2131493060;

    public static final int sheet_bank = 2131493073;

    public static final int sheet_contact_admin = 2131493074;

    public static final int sheet_input_angka = 2131493075;

    public static final int sheet_konfirmasi_booking = 2131493076;

    public static final int sheet_rating = 2131493077;

    public static final int sheet_select_rv = 2131493078;
  }

  public static final class menu {
    private menu() {}

    public static final int bottom_nav_menu = 2131558400;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_foreground = 2131623937;

    public static final int ic_launcher_round = 2131623938;
  }

  public static final class navigation {
    private navigation() {}

    public static final int my_nav = 2131689472;
  }

  public static final class raw {
    private raw() {}

    public static final int map_style = 2131820603;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131886110;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886119;

    public static final int default_web_client_id = 2131886140;

    public static final int gcm_defaultSenderId = 2131886159;

    public static final int google_api_key = 2131886160;

    public static final int google_app_id = 2131886161;

    public static final int google_crash_reporting_api_key = 2131886162;

    public static final int google_maps_key = 2131886163;

    public static final int google_storage_bucket = 2131886164;

    public static final int hello_blank_fragment = 2131886165;

    public static final int hint_cari_concrete_pump = 2131886167;

    public static final int hint_masukan_alamat_anda = 2131886168;

    public static final int hint_masukan_catatan = 2131886169;

    public static final int hint_masukan_catatan_penanggung_jawab_proyek_mandor = 2131886170;

    public static final int hint_masukan_catatan_untuk_concrete_pump = 2131886171;

    public static final int hint_masukan_email_anda = 2131886172;

    public static final int hint_masukan_jumlah_slump = 2131886173;

    public static final int hint_masukan_nama_anda = 2131886174;

    public static final int hint_masukan_nomor_telp_anda = 2131886175;

    public static final int hint_nama_perusahaan = 2131886176;

    public static final int hint_nama_proyek = 2131886177;

    public static final int lokasi_proyek = 2131886185;

    public static final int no_address = 2131886267;

    public static final int nomor_tidakvalid = 2131886269;

    public static final int notification_channel_id = 2131886270;

    public static final int pemberitahuan = 2131886277;

    public static final int project_id = 2131886290;

    public static final int resend_otp = 2131886291;

    public static final int tdk_bisa_resend_otp = 2131886297;

    public static final int tek_selamat_booking_berhasil = 2131886298;

    public static final int teks_ = 2131886299;

    public static final int teks_62 = 2131886300;

    public static final int teks_about_us = 2131886301;

    public static final int teks_add_on = 2131886302;

    public static final int teks_akses_lokasi_diperlukan = 2131886303;

    public static final int teks_alamat = 2131886304;

    public static final int teks_ambil_gambar_proyek = 2131886305;

    public static final int teks_apakah_anda_menyetujui_harganya = 2131886306;

    public static final int teks_app_versi = 2131886307;

    public static final int teks_baca_semua_notifikasi = 2131886308;

    public static final int teks_bank = 2131886309;

    public static final int teks_batal = 2131886310;

    public static final int teks_batalkan = 2131886311;

    public static final int teks_bayar_sekarang = 2131886312;

    public static final int teks_belum_ada_rating = 2131886313;

    public static final int teks_belum_mempunyai_akun = 2131886314;

    public static final int teks_beranda = 2131886315;

    public static final int teks_berat_total = 2131886316;

    public static final int teks_berikan_rating = 2131886317;

    public static final int teks_booking = 2131886318;

    public static final int teks_booking_sekarang = 2131886319;

    public static final int teks_booking_sukses = 2131886320;

    public static final int teks_cari_concrete_pump = 2131886321;

    public static final int teks_cari_favorit = 2131886322;

    public static final int teks_catatan_concrete_pump = 2131886323;

    public static final int teks_catatan_lokasi = 2131886324;

    public static final int teks_catatan_penanggung_jawab_proyek = 2131886325;

    public static final int teks_daftar = 2131886326;

    public static final int teks_daftar_sekarang = 2131886327;

    public static final int teks_dalam_perjalanan = 2131886328;

    public static final int teks_deskripsi = 2131886329;

    public static final int teks_detail_notifikasi = 2131886330;

    public static final int teks_detail_order = 2131886331;

    public static final int teks_detail_slider = 2131886332;

    public static final int teks_dibatalkan = 2131886333;

    public static final int teks_dimensi = 2131886334;

    public static final int teks_ditinjau_admin = 2131886335;

    public static final int teks_ditolak = 2131886336;

    public static final int teks_ditolak_dengan_catatan = 2131886337;

    public static final int teks_driver = 2131886338;

    public static final int teks_driver_dalam_kurung = 2131886339;

    public static final int teks_edit_data = 2131886340;

    public static final int teks_edit_profil = 2131886341;

    public static final int teks_email = 2131886342;

    public static final int teks_error = 2131886343;

    public static final int teks_error_mencari_lokasi = 2131886344;

    public static final int teks_estimasi_dimensi_p = 2131886345;

    public static final int teks_faq = 2131886346;

    public static final int teks_favorit = 2131886347;

    public static final int teks_gagal_masuk_dengan_google = 2131886348;

    public static final int teks_gps_off_ke_setting = 2131886349;

    public static final int teks_gunakan_aplikasi_tim = 2131886350;

    public static final int teks_harga_akan_diberikan_oleh_admin_setelah_menghitung_jumlah_penambahan_biaya_yang_sudah_anda_pilih_sebelumnya_dan_beberapa_aspek_lainnya = 2131886351;

    public static final int teks_harga_sewa = 2131886352;

    public static final int teks_help = 2131886353;

    public static final int teks_helper = 2131886354;

    public static final int teks_hubungi_admin = 2131886355;

    public static final int teks_hubungi_operator = 2131886356;

    public static final int teks_info_lain = 2131886357;

    public static final int teks_info_penanggung_jawab = 2131886358;

    public static final int teks_informasi_bukti_pembayaran = 2131886359;

    public static final int teks_informasi_crew = 2131886360;

    public static final int teks_informasi_order = 2131886361;

    public static final int teks_informasi_pembayaran = 2131886362;

    public static final int teks_informasi_tambahan = 2131886363;

    public static final int teks_invoice_akan_dikirimkan_ke_email_yang_terdaftar_di_aplikasi_jika_anda_menyetujui_harga_yang_sudah_kami_ajukan = 2131886364;

    public static final int teks_isi_nama_penanggung_jawab = 2131886365;

    public static final int teks_isi_nama_perusahaan = 2131886366;

    public static final int teks_isi_nama_proyek = 2131886367;

    public static final int teks_isi_nomor_penanggung_jawab = 2131886368;

    public static final int teks_jam_kerja = 2131886369;

    public static final int teks_jangkauan_horisontal_meter = 2131886370;

    public static final int teks_jangkauan_vertikal_meter = 2131886371;

    public static final int teks_jumlah_review = 2131886372;

    public static final int teks_jumlah_slump = 2131886373;

    public static final int teks_kapasitas = 2131886374;

    public static final int teks_kapasitas_m3 = 2131886375;

    public static final int teks_keluar = 2131886376;

    public static final int teks_kirim_bukti_transfer = 2131886377;

    public static final int teks_kirim_ulang = 2131886378;

    public static final int teks_konfirmasi_booking = 2131886379;

    public static final int teks_konfirmasi_order = 2131886380;

    public static final int teks_lihat_selengkapnya = 2131886381;

    public static final int teks_lokasi_anda = 2131886382;

    public static final int teks_lokasi_projek = 2131886383;

    public static final int teks_lokasi_truck = 2131886384;

    public static final int teks_lorem = 2131886385;

    public static final int teks_lunas = 2131886386;

    public static final int teks_m3 = 2131886387;

    public static final int teks_masukan = 2131886388;

    public static final int teks_masukan_jumlah_pipa = 2131886389;

    public static final int teks_masukan_jumlah_pipa_yang_valid = 2131886390;

    public static final int teks_masukan_jumlah_volume = 2131886391;

    public static final int teks_masukan_kode_verifikasi = 2131886392;

    public static final int teks_masukan_kode_verifikasi_yang_sudah = 2131886393;

    public static final int teks_masukan_review_disini = 2131886394;

    public static final int teks_masukan_volume_yang_valid = 2131886395;

    public static final int teks_menunggu_konfirmasi = 2131886396;

    public static final int teks_menunggu_pembayaran = 2131886397;

    public static final int teks_menunggu_verifikasi = 2131886398;

    public static final int teks_nama = 2131886399;

    public static final int teks_nama_penanggung_jawab_proyek = 2131886400;

    public static final int teks_nama_perusahaan = 2131886401;

    public static final int teks_nama_proyek = 2131886402;

    public static final int teks_no_favorit = 2131886403;

    public static final int teks_no_hp_penanggung_jawab_proyek = 2131886404;

    public static final int teks_no_notif = 2131886405;

    public static final int teks_no_search = 2131886406;

    public static final int teks_nomor_invoice = 2131886407;

    public static final int teks_nomor_order = 2131886408;

    public static final int teks_nomor_telepon = 2131886409;

    public static final int teks_notifikasi = 2131886410;

    public static final int teks_nyalakan_gps = 2131886411;

    public static final int teks_oke = 2131886412;

    public static final int teks_operator = 2131886413;

    public static final int teks_order_sekarang = 2131886414;

    public static final int teks_pekerjaan_selesai = 2131886415;

    public static final int teks_pembaran_ditolak = 2131886416;

    public static final int teks_pembayaran_akan_ditagihkan_ketika_truk_proses_pemesanan_sudah_selesai_1x24_jam_setelah_truk_kembali_ke_garasi_kami = 2131886417;

    public static final int teks_pengaturan = 2131886418;

    public static final int teks_pengaturan_gps = 2131886419;

    public static final int teks_permission_login = 2131886420;

    public static final int teks_personal_information = 2131886421;

    public static final int teks_phone = 2131886422;

    public static final int teks_phone_empty = 2131886423;

    public static final int teks_pilih_alamat = 2131886424;

    public static final int teks_pilih_bank_tujuan = 2131886425;

    public static final int teks_pilih_beton = 2131886426;

    public static final int teks_pilih_concrete_pump_sesuai_kebutuhan_anda = 2131886427;

    public static final int teks_pilih_concrete_pump_yang_sudah_anda_favoritkan = 2131886428;

    public static final int teks_pilih_jam_kerja = 2131886429;

    public static final int teks_pilih_jumlah_pipa = 2131886430;

    public static final int teks_pilih_lokasi = 2131886431;

    public static final int teks_pilih_lokasi_proyek = 2131886432;

    public static final int teks_pilih_metode_pembayaran = 2131886433;

    public static final int teks_pilih_mutu_beton = 2131886434;

    public static final int teks_pilih_nama_ready_mix = 2131886435;

    public static final int teks_pilih_pipa = 2131886436;

    public static final int teks_pilih_ready_mix = 2131886437;

    public static final int teks_pilih_tanggal_kerja = 2131886438;

    public static final int teks_pilih_volume = 2131886439;

    public static final int teks_pilihan_bank = 2131886440;

    public static final int teks_pipa = 2131886441;

    public static final int teks_privacy_policy = 2131886442;

    public static final int teks_profil = 2131886443;

    public static final int teks_rate_our_app = 2131886444;

    public static final int teks_rekomendasi_armada = 2131886445;

    public static final int teks_review = 2131886446;

    public static final int teks_review_concrete_pump = 2131886447;

    public static final int teks_riwayat_order = 2131886448;

    public static final int teks_sampai = 2131886449;

    public static final int teks_satuan_berat = 2131886450;

    public static final int teks_satuan_meter = 2131886451;

    public static final int teks_satuan_pipa = 2131886452;

    public static final int teks_satuan_volume = 2131886453;

    public static final int teks_selesai = 2131886454;

    public static final int teks_semua_riwayat_orderan_akan_tampil_disini = 2131886455;

    public static final int teks_sering_disewa = 2131886456;

    public static final int teks_setuju = 2131886457;

    public static final int teks_silahkan_isi_alamat_anda = 2131886458;

    public static final int teks_silahkan_isi_nama_anda = 2131886459;

    public static final int teks_silahkan_pilih_bank = 2131886460;

    public static final int teks_spesifikasi = 2131886461;

    public static final int teks_status_pembayaran = 2131886462;

    public static final int teks_sukses = 2131886463;

    public static final int teks_tampilkan_lebih_sedikit = 2131886464;

    public static final int teks_tanggal_kerja = 2131886465;

    public static final int teks_tanya_keluar = 2131886466;

    public static final int teks_telpon = 2131886467;

    public static final int teks_teoritis_vertikal = 2131886468;

    public static final int teks_terjadi_kesalahan = 2131886469;

    public static final int teks_terjadi_kesalahan_code = 2131886470;

    public static final int teks_terjadi_kesalahan_deskripsi = 2131886471;

    public static final int teks_terkonfirmasi = 2131886472;

    public static final int teks_term_condition = 2131886473;

    public static final int teks_tidak = 2131886474;

    public static final int teks_tidak_dapat_tehubung_ke_server = 2131886475;

    public static final int teks_tidak_menerima_kode = 2131886476;

    public static final int teks_tidakmenerimakode_cdt = 2131886477;

    public static final int teks_total_pembayaran = 2131886478;

    public static final int teks_total_pembayaran_pelunasan = 2131886479;

    public static final int teks_tracking_armada = 2131886480;

    public static final int teks_tracking_truck = 2131886481;

    public static final int teks_ubah_foto = 2131886482;

    public static final int teks_upload_bukti_pembayaran = 2131886483;

    public static final int teks_upload_foto_lokasi_proyek = 2131886484;

    public static final int teks_verifikasi_sekarang = 2131886485;

    public static final int teks_version_update = 2131886486;

    public static final int teks_whatsapp = 2131886487;

    public static final int teks_ya = 2131886488;

    public static final int tekss_harga_akan_diberikan_oleh_admin_setelah_menghitung_jumlah_penambahan_biaya_yang_sudah_anda_pilih_sebelumnya_dan_beberapa_aspek_lainnya = 2131886489;

    public static final int tekss_silahkan_upload_bukti = 2131886490;

    public static final int title_masukan_jumlah_pipa = 2131886494;

    public static final int title_masukan_volume = 2131886495;

    public static final int title_pilih_mutu_beton = 2131886496;

    public static final int title_pilih_ready_mix = 2131886497;
  }

  public static final class style {
    private style() {}

    public static final int AppBottomSheetDialogTheme = 2131951624;

    public static final int AppModalStyle = 2131951625;

    public static final int RatingBar = 2131951938;

    public static final int Theme_ConcretePumpCustomer = 2131952165;

    public static final int Theme_ConcretePumpCustomer_SplashScreen = 2131952166;

    public static final int body10 = 2131952703;

    public static final int body12 = 2131952704;

    public static final int body14 = 2131952705;

    public static final int body9 = 2131952706;

    public static final int button_main = 2131952707;

    public static final int dialog_blue_button = 2131952708;

    public static final int editTextEntryName = 2131952709;

    public static final int headline1 = 2131952710;

    public static final int headline2 = 2131952711;

    public static final int headline3 = 2131952712;

    public static final int title10 = 2131952713;

    public static final int title12 = 2131952714;

    public static final int title14 = 2131952715;

    public static final int title9 = 2131952716;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    public static final int network_security_config = 2132082692;
  }
}

/*
 * Holds a flat table of named int constants, one per drawable name, with no behavior of its own:
 * other code reads a field such as R$drawable.icon_take_photo and passes the number on wherever an
 * identifier is expected. Fields appear in character-code order of their names, and their values
 * climb by one from 0x7f070029 to 0x7f0701b4, so a field's place in the list and its value agree.
 * No state changes after class loading, since every field is a static final literal, and no call
 * order applies. Because these are compile-time constants, javac copies each value into every
 * class that reads it instead of fetching it from here at run time.
 */
package com.vallelia.dd.wmcamera;

/**
 * Being final with only a private constructor, the class is neither subclassed nor instantiated;
 * all access is through static field reads like R$drawable.fou, which need no object and so cannot
 * fail on a null reference. The dollar sign is an ordinary identifier character in Java, so the
 * class compiles under this exact name, and source that uses it must write the dollar sign too.
 */
public final class R$drawable {
    /**
     * Lowest value in the table: 0x7f070029, which is 2131165225 in decimal. The next field,
     * abc_action_bar_item_background_material, is 0x7f07002a, one higher. Every value lies below
     * Integer.MAX_VALUE (0x7fffffff), so all of them are positive ints. Comparing or sorting them
     * therefore gives the same order as the listing.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070029;
    /**
     * Because values strictly rise down the list, no two fields share a number, so a value maps
     * back to at most one name in this class. Being constant expressions, any of these fields may
     * serve as a case label in a switch. Making a field non-final, or assigning it from a method
     * call, would turn every such label into a compile error.
     */
    public static final int abc_action_bar_item_background_material = 0x7f07002a;
    public static final int abc_btn_borderless_material = 0x7f07002b;
    /**
     * A name that is a prefix of another sorts first. abc_btn_check_material (0x7f07002c)
     * therefore precedes abc_btn_check_material_anim (0x7f07002d). The same rule puts
     * abc_btn_radio_material (0x7f070032) just ahead of abc_btn_radio_material_anim (0x7f070033).
     */
    public static final int abc_btn_check_material = 0x7f07002c;
    public static final int abc_btn_check_material_anim = 0x7f07002d;
    /**
     * These numeric suffixes are zero-padded to equal width, so text order matches numeric order:
     * _000 gets 0x7f07002e and _015 gets 0x7f07002f. Where suffixes are not padded, the two orders
     * part ways, as the icon_wm series further down shows.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07002f;
    public static final int abc_btn_colored_material = 0x7f070030;
    public static final int abc_btn_default_mtrl_shape = 0x7f070031;
    public static final int abc_btn_radio_material = 0x7f070032;
    public static final int abc_btn_radio_material_anim = 0x7f070033;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070034;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070035;
    /**
     * Five-digit padding keeps 00001 ahead of 00012, so these two frames take 0x7f070036 and
     * 0x7f070037 in numeric as well as text order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070036;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070037;
    public static final int abc_cab_background_internal_bg = 0x7f070038;
    public static final int abc_cab_background_top_material = 0x7f070039;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003a;
    public static final int abc_control_background_material = 0x7f07003b;
    public static final int abc_dialog_material_background = 0x7f07003c;
    public static final int abc_edit_text_material = 0x7f07003d;
    public static final int abc_ic_ab_back_material = 0x7f07003e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07003f;
    public static final int abc_ic_clear_material = 0x7f070040;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070041;
    public static final int abc_ic_go_search_api_material = 0x7f070042;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070043;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070044;
    public static final int abc_ic_menu_overflow_material = 0x7f070045;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070046;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070047;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070048;
    public static final int abc_ic_search_api_material = 0x7f070049;
    public static final int abc_ic_voice_search_api_material = 0x7f07004a;
    public static final int abc_item_background_holo_dark = 0x7f07004b;
    public static final int abc_item_background_holo_light = 0x7f07004c;
    public static final int abc_list_divider_material = 0x7f07004d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07004e;
    public static final int abc_list_focused_holo = 0x7f07004f;
    public static final int abc_list_longpressed_holo = 0x7f070050;
    public static final int abc_list_pressed_holo_dark = 0x7f070051;
    public static final int abc_list_pressed_holo_light = 0x7f070052;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070053;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070054;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070055;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070056;
    public static final int abc_list_selector_holo_dark = 0x7f070057;
    public static final int abc_list_selector_holo_light = 0x7f070058;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070059;
    public static final int abc_popup_background_mtrl_mult = 0x7f07005a;
    public static final int abc_ratingbar_indicator_material = 0x7f07005b;
    public static final int abc_ratingbar_material = 0x7f07005c;
    public static final int abc_ratingbar_small_material = 0x7f07005d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070060;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070061;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070062;
    public static final int abc_seekbar_thumb_material = 0x7f070063;
    public static final int abc_seekbar_tick_mark_material = 0x7f070064;
    public static final int abc_seekbar_track_material = 0x7f070065;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070066;
    public static final int abc_spinner_textfield_background_material = 0x7f070067;
    public static final int abc_star_black_48dp = 0x7f070068;
    public static final int abc_star_half_black_48dp = 0x7f070069;
    public static final int abc_switch_thumb_material = 0x7f07006a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07006b;
    public static final int abc_tab_indicator_material = 0x7f07006c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006d;
    public static final int abc_text_cursor_material = 0x7f07006e;
    /**
     * Underscore (0x5F) sorts below any lowercase letter. The three abc_text_select_handle_*
     * fields, 0x7f07006f to 0x7f070071, therefore come before abc_textfield_activated_mtrl_alpha
     * at 0x7f070072, even though "textfield" looks shorter than "text_select" at a glance.
     */
    public static final int abc_text_select_handle_left_mtrl = 0x7f07006f;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f070070;
    public static final int abc_text_select_handle_right_mtrl = 0x7f070071;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070072;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070073;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070074;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070075;
    public static final int abc_textfield_search_material = 0x7f070076;
    public static final int abc_vector_test = 0x7f070077;
    public static final int avd_hide_password = 0x7f070078;
    public static final int avd_show_password = 0x7f070079;
    public static final int bg_radius_toast = 0x7f07007a;
    public static final int brvah_sample_footer_loading = 0x7f07007b;
    public static final int brvah_sample_footer_loading_progress = 0x7f07007c;
    public static final int btn_checkbox_checked_mtrl = 0x7f07007d;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07007e;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07007f;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070080;
    public static final int btn_radio_off_mtrl = 0x7f070081;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070082;
    public static final int btn_radio_on_mtrl = 0x7f070083;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070084;
    public static final int design_fab_background = 0x7f070085;
    public static final int design_ic_visibility = 0x7f070086;
    public static final int design_ic_visibility_off = 0x7f070087;
    public static final int design_password_eye = 0x7f070088;
    public static final int design_snackbar_background = 0x7f070089;
    public static final int dialog_bg = 0x7f07008a;
    public static final int dialog_privacy_bg_border = 0x7f07008b;
    public static final int dialog_privacy_button_bg = 0x7f07008c;
    /**
     * Exactly one hundred fields after the first, so its value is 0x7f070029 + 100 = 0x7f07008d.
     * Counting positions from the top gives any field's number without reading it, since the
     * values run unbroken. The value agrees with that count.
     */
    public static final int fou = 0x7f07008d;
    /**
     * ic_ names sort before icon_ names because the underscore after "ic" is below the letter o.
     * The ic_* group therefore fills 0x7f07008e to 0x7f0700a1, and icon_16_9 starts the icon_ run
     * at 0x7f0700a2.
     */
    public static final int ic_arrow_back_black_24 = 0x7f07008e;
    public static final int ic_call_answer = 0x7f07008f;
    public static final int ic_call_answer_low = 0x7f070090;
    public static final int ic_call_answer_video = 0x7f070091;
    public static final int ic_call_answer_video_low = 0x7f070092;
    public static final int ic_call_decline = 0x7f070093;
    public static final int ic_call_decline_low = 0x7f070094;
    public static final int ic_clear_black_24 = 0x7f070095;
    public static final int ic_clock_black_24dp = 0x7f070096;
    public static final int ic_keyboard_black_24dp = 0x7f070097;
    public static final int ic_launcher_background = 0x7f070098;
    public static final int ic_launcher_foreground = 0x7f070099;
    public static final int ic_m3_chip_check = 0x7f07009a;
    public static final int ic_m3_chip_checked_circle = 0x7f07009b;
    public static final int ic_m3_chip_close = 0x7f07009c;
    public static final int ic_mtrl_checked_circle = 0x7f07009d;
    public static final int ic_mtrl_chip_checked_black = 0x7f07009e;
    public static final int ic_mtrl_chip_checked_circle = 0x7f07009f;
    public static final int ic_mtrl_chip_close_circle = 0x7f0700a0;
    public static final int ic_search_black_24 = 0x7f0700a1;
    /**
     * Digits (0x30 to 0x39) sort below underscore, so "icon_16_9" precedes "icon_1_1": after
     * "icon_1", the characters 6 and _ are compared, and 6 wins. That places icon_16_9 at
     * 0x7f0700a2 and icon_1_1 at 0x7f0700a3, then icon_3_4 at 0x7f0700a4.
     */
    public static final int icon_16_9 = 0x7f0700a2;
    public static final int icon_1_1 = 0x7f0700a3;
    public static final int icon_3_4 = 0x7f0700a4;
    public static final int icon_address_blue = 0x7f0700a5;
    public static final int icon_address_white = 0x7f0700a6;
    public static final int icon_arrow_down_24 = 0x7f0700a7;
    public static final int icon_back = 0x7f0700a8;
    public static final int icon_check_in = 0x7f0700a9;
    public static final int icon_check_in_bottom = 0x7f0700aa;
    public static final int icon_check_in_top = 0x7f0700ab;
    public static final int icon_close = 0x7f0700ac;
    public static final int icon_contact_bg = 0x7f0700ad;
    public static final int icon_edit = 0x7f0700ae;
    public static final int icon_edit_gray = 0x7f0700af;
    public static final int icon_flash_off = 0x7f0700b0;
    public static final int icon_flash_on = 0x7f0700b1;
    public static final int icon_gallery = 0x7f0700b2;
    /**
     * icon_latlang_white comes before icon_latlng_blue because the fifth letters after "icon_"
     * differ as a and n. The white/blue pairing is therefore not adjacent in a consistent colour
     * order across names. Here white is 0x7f0700b3 and blue 0x7f0700b4, while icon_address_blue
     * precedes icon_address_white.
     */
    public static final int icon_latlang_white = 0x7f0700b3;
    public static final int icon_latlng_blue = 0x7f0700b4;
    public static final int icon_location = 0x7f0700b5;
    public static final int icon_location_select = 0x7f0700b6;
    public static final int icon_more_gray = 0x7f0700b7;
    public static final int icon_more_white = 0x7f0700b8;
    public static final int icon_praise_close = 0x7f0700b9;
    public static final int icon_reality = 0x7f0700ba;
    public static final int icon_record_bg = 0x7f0700bb;
    public static final int icon_remark_white = 0x7f0700bc;
    public static final int icon_right_arrow = 0x7f0700bd;
    public static final int icon_save_pic = 0x7f0700be;
    public static final int icon_search = 0x7f0700bf;
    public static final int icon_select = 0x7f0700c0;
    public static final int icon_selector = 0x7f0700c1;
    public static final int icon_setting = 0x7f0700c2;
    public static final int icon_share = 0x7f0700c3;
    public static final int icon_take_photo = 0x7f0700c4;
    public static final int icon_time_big = 0x7f0700c5;
    public static final int icon_time_blue = 0x7f0700c6;
    public static final int icon_time_white = 0x7f0700c7;
    public static final int icon_turn_over = 0x7f0700c8;
    public static final int icon_unknown = 0x7f0700c9;
    public static final int icon_unselect = 0x7f0700ca;
    public static final int icon_vm24 = 0x7f0700cb;
    public static final int icon_watermark = 0x7f0700cc;
    public static final int icon_watermark_gray = 0x7f0700cd;
    public static final int icon_weather_white = 0x7f0700ce;
    /**
     * The icon_wm series uses unpadded numbers, so the fields follow text order: wm0, wm1, then
     * wm10 to wm19, then wm2, wm20 to wm28, then wm3 to wm9. A suffix number n therefore cannot be
     * turned into the field for icon_wm n by adding n to icon_wm0's value of 0x7f0700cf. For
     * example, 0x7f0700cf + 2 is 0x7f0700d1, which is icon_wm10.
     */
    public static final int icon_wm0 = 0x7f0700cf;
    public static final int icon_wm1 = 0x7f0700d0;
    public static final int icon_wm10 = 0x7f0700d1;
    public static final int icon_wm11 = 0x7f0700d2;
    public static final int icon_wm12 = 0x7f0700d3;
    public static final int icon_wm13 = 0x7f0700d4;
    public static final int icon_wm14 = 0x7f0700d5;
    public static final int icon_wm15 = 0x7f0700d6;
    public static final int icon_wm16 = 0x7f0700d7;
    public static final int icon_wm17 = 0x7f0700d8;
    public static final int icon_wm18 = 0x7f0700d9;
    public static final int icon_wm19 = 0x7f0700da;
    /**
     * Worked example of the gap: icon_wm1 is 0x7f0700d0 and icon_wm2 is 0x7f0700db, eleven apart,
     * because the ten fields icon_wm10 to icon_wm19 sit between them. Likewise icon_wm3 is
     * 0x7f0700e5, following the nine fields icon_wm20 to icon_wm28 that begin at 0x7f0700dc.
     */
    public static final int icon_wm2 = 0x7f0700db;
    public static final int icon_wm20 = 0x7f0700dc;
    public static final int icon_wm21 = 0x7f0700dd;
    public static final int icon_wm22 = 0x7f0700de;
    public static final int icon_wm23 = 0x7f0700df;
    public static final int icon_wm24 = 0x7f0700e0;
    public static final int icon_wm25 = 0x7f0700e1;
    public static final int icon_wm26 = 0x7f0700e2;
    public static final int icon_wm27 = 0x7f0700e3;
    public static final int icon_wm28 = 0x7f0700e4;
    /**
     * From icon_wm3 to icon_wm9 the single-digit names are adjacent again, since no two-digit
     * names start with 3 to 9. These seven fields take 0x7f0700e5 through 0x7f0700eb in numeric
     * order.
     */
    public static final int icon_wm3 = 0x7f0700e5;
    public static final int icon_wm4 = 0x7f0700e6;
    public static final int icon_wm5 = 0x7f0700e7;
    public static final int icon_wm6 = 0x7f0700e8;
    public static final int icon_wm7 = 0x7f0700e9;
    public static final int icon_wm8 = 0x7f0700ea;
    public static final int icon_wm9 = 0x7f0700eb;
    /**
     * Underscore sorts above every digit, so icon_wm_take_picture lands after icon_wm9
     * (0x7f0700eb) at 0x7f0700ec, not beside icon_wm0. The series runs from icon_wm0 at 0x7f0700cf
     * through icon_wm9 at 0x7f0700eb: twenty-nine numbered fields in a contiguous block.
     */
    public static final int icon_wm_take_picture = 0x7f0700ec;
    public static final int icon_work_record_bg = 0x7f0700ed;
    /**
     * The digit 3 sorts below every letter, so m3_* names come first in the m group (0x7f0700ee to
     * 0x7f0700f8). The material_* names follow from 0x7f0700f9, and mtrl_* names from 0x7f070103,
     * because a precedes t after the shared m.
     */
    public static final int m3_appbar_background = 0x7f0700ee;
    public static final int m3_avd_hide_password = 0x7f0700ef;
    public static final int m3_avd_show_password = 0x7f0700f0;
    public static final int m3_password_eye = 0x7f0700f1;
    public static final int m3_popupmenu_background_overlay = 0x7f0700f2;
    public static final int m3_radiobutton_ripple = 0x7f0700f3;
    public static final int m3_selection_control_ripple = 0x7f0700f4;
    public static final int m3_tabs_background = 0x7f0700f5;
    public static final int m3_tabs_line_indicator = 0x7f0700f6;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0700f7;
    public static final int m3_tabs_transparent_background = 0x7f0700f8;
    public static final int material_cursor_drawable = 0x7f0700f9;
    public static final int material_ic_calendar_black_24dp = 0x7f0700fa;
    public static final int material_ic_clear_black_24dp = 0x7f0700fb;
    public static final int material_ic_edit_black_24dp = 0x7f0700fc;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700fd;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700fe;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700ff;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070100;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070101;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070102;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f070103;
    public static final int mtrl_checkbox_button = 0x7f070104;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f070105;
    public static final int mtrl_checkbox_button_icon = 0x7f070106;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f070107;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f070108;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f070109;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f07010a;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f07010b;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f07010c;
    /**
     * Nested prefixes sort as whole strings. Every mtrl_checkbox_button_icon_* field (0x7f070106
     * to 0x7f07010c) falls between mtrl_checkbox_button_checked_unchecked at 0x7f070105 and
     * mtrl_checkbox_button_unchecked_checked at 0x7f07010d, because "icon" sorts after "checked"
     * and before "unchecked".
     */
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f07010d;
    public static final int mtrl_dialog_background = 0x7f07010e;
    public static final int mtrl_dropdown_arrow = 0x7f07010f;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070110;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070111;
    public static final int mtrl_ic_cancel = 0x7f070112;
    public static final int mtrl_ic_check_mark = 0x7f070113;
    public static final int mtrl_ic_checkbox_checked = 0x7f070114;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f070115;
    public static final int mtrl_ic_error = 0x7f070116;
    public static final int mtrl_ic_indeterminate = 0x7f070117;
    public static final int mtrl_navigation_bar_item_background = 0x7f070118;
    public static final int mtrl_popupmenu_background = 0x7f070119;
    public static final int mtrl_popupmenu_background_overlay = 0x7f07011a;
    public static final int mtrl_switch_thumb = 0x7f07011b;
    public static final int mtrl_switch_thumb_checked = 0x7f07011c;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f07011d;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f07011e;
    public static final int mtrl_switch_thumb_pressed = 0x7f07011f;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f070120;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f070121;
    public static final int mtrl_switch_thumb_unchecked = 0x7f070122;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f070123;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f070124;
    public static final int mtrl_switch_track = 0x7f070125;
    public static final int mtrl_switch_track_decoration = 0x7f070126;
    public static final int mtrl_tabs_default_indicator = 0x7f070127;
    public static final int navigation_empty_icon = 0x7f070128;
    /**
     * notification_* names precede notify_panel_notification_icon_bg because their sixth letters
     * are i and y. The eleven notification fields occupy 0x7f070129 to 0x7f070133, and the notify
     * field takes 0x7f070134.
     */
    public static final int notification_action_background = 0x7f070129;
    public static final int notification_bg = 0x7f07012a;
    public static final int notification_bg_low = 0x7f07012b;
    public static final int notification_bg_low_normal = 0x7f07012c;
    public static final int notification_bg_low_pressed = 0x7f07012d;
    public static final int notification_bg_normal = 0x7f07012e;
    public static final int notification_bg_normal_pressed = 0x7f07012f;
    public static final int notification_icon_background = 0x7f070130;
    public static final int notification_template_icon_bg = 0x7f070131;
    public static final int notification_template_icon_low_bg = 0x7f070132;
    public static final int notification_tile_bg = 0x7f070133;
    public static final int notify_panel_notification_icon_bg = 0x7f070134;
    public static final int permission_alert_ok_radius_bg = 0x7f070135;
    public static final int permission_alert_radius_bg = 0x7f070136;
    public static final int permission_cancel_bg = 0x7f070137;
    public static final int permission_dialog_bg = 0x7f070138;
    public static final int permission_dialog_icon = 0x7f070139;
    public static final int permission_ok_bg = 0x7f07013a;
    public static final int praise_checkbox_style = 0x7f07013b;
    public static final int praise_top_bg = 0x7f07013c;
    public static final int praise_top_text_bg = 0x7f07013d;
    public static final int privacy_back = 0x7f07013e;
    public static final int privacy_scrollbar_thumb_color = 0x7f07013f;
    /**
     * The ps_ group is a contiguous block of sixty-two fields, from ps_album_bg at 0x7f070140 to
     * ps_view_press at 0x7f07017d: 0x17d minus 0x140 is 61, plus one for the first field. Within
     * it, names follow the same character rules, so ps_ic_* entries sit between ps_gif_tag and
     * ps_image_placeholder.
     */
    public static final int ps_album_bg = 0x7f070140;
    public static final int ps_anim_progress = 0x7f070141;
    public static final int ps_audio_placeholder = 0x7f070142;
    public static final int ps_btn_left_bottom_selector = 0x7f070143;
    public static final int ps_btn_left_normal = 0x7f070144;
    public static final int ps_btn_left_select = 0x7f070145;
    public static final int ps_btn_right_bottom_selector = 0x7f070146;
    public static final int ps_btn_right_normal = 0x7f070147;
    public static final int ps_btn_right_select = 0x7f070148;
    public static final int ps_btn_selector = 0x7f070149;
    public static final int ps_cancel_default_bg = 0x7f07014a;
    public static final int ps_checkbox_selector = 0x7f07014b;
    public static final int ps_default_num_oval_normal = 0x7f07014c;
    public static final int ps_default_num_oval_selected = 0x7f07014d;
    public static final int ps_default_num_selector = 0x7f07014e;
    public static final int ps_dialog_loading_bg = 0x7f07014f;
    public static final int ps_dialog_shadow = 0x7f070150;
    public static final int ps_gif_tag = 0x7f070151;
    public static final int ps_ic_audio = 0x7f070152;
    public static final int ps_ic_audio_placeholder = 0x7f070153;
    public static final int ps_ic_audio_play = 0x7f070154;
    public static final int ps_ic_audio_play_cover = 0x7f070155;
    public static final int ps_ic_audio_stop = 0x7f070156;
    public static final int ps_ic_back = 0x7f070157;
    public static final int ps_ic_black_back = 0x7f070158;
    public static final int ps_ic_camera = 0x7f070159;
    public static final int ps_ic_default_arrow = 0x7f07015a;
    public static final int ps_ic_delete = 0x7f07015b;
    public static final int ps_ic_editor = 0x7f07015c;
    public static final int ps_ic_fast_play = 0x7f07015d;
    public static final int ps_ic_grey_arrow = 0x7f07015e;
    public static final int ps_ic_no_data = 0x7f07015f;
    public static final int ps_ic_normal = 0x7f070160;
    public static final int ps_ic_normal_back = 0x7f070161;
    public static final int ps_ic_placeholder = 0x7f070162;
    public static final int ps_ic_preview_selected = 0x7f070163;
    public static final int ps_ic_progress = 0x7f070164;
    public static final int ps_ic_seek_bar_thumb = 0x7f070165;
    public static final int ps_ic_selected = 0x7f070166;
    public static final int ps_ic_shadow_bg = 0x7f070167;
    public static final int ps_ic_slow_audio = 0x7f070168;
    public static final int ps_ic_trans_1px = 0x7f070169;
    public static final int ps_ic_video = 0x7f07016a;
    public static final int ps_ic_video_play = 0x7f07016b;
    public static final int ps_image_placeholder = 0x7f07016c;
    public static final int ps_item_select_bg = 0x7f07016d;
    public static final int ps_layer_progress = 0x7f07016e;
    public static final int ps_num_oval = 0x7f07016f;
    public static final int ps_orange_oval = 0x7f070170;
    public static final int ps_original_checkbox = 0x7f070171;
    public static final int ps_original_wechat_normal = 0x7f070172;
    public static final int ps_original_wechat_selected = 0x7f070173;
    public static final int ps_preview_checkbox_selector = 0x7f070174;
    public static final int ps_preview_gallery_bg = 0x7f070175;
    public static final int ps_preview_gallery_frame = 0x7f070176;
    public static final int ps_seek_bar_thumb_normal = 0x7f070177;
    public static final int ps_seek_bar_thumb_pressed = 0x7f070178;
    public static final int ps_select_complete_bg = 0x7f070179;
    public static final int ps_select_complete_normal_bg = 0x7f07017a;
    public static final int ps_transparent_space = 0x7f07017b;
    public static final int ps_view_normal = 0x7f07017c;
    public static final int ps_view_press = 0x7f07017d;
    /**
     * "sel_check" sorts before "selector_sticker" because, after the shared "sel", underscore is
     * compared with e and comes lower. sel_check and sel_nor take 0x7f07017e and 0x7f07017f, and
     * selector_sticker follows at 0x7f070180.
     */
    public static final int sel_check = 0x7f07017e;
    public static final int sel_nor = 0x7f07017f;
    public static final int selector_sticker = 0x7f070180;
    public static final int shape_bg_oval_accent = 0x7f070181;
    public static final int shape_bg_round_white_5 = 0x7f070182;
    public static final int shape_bg_top_round_white_15 = 0x7f070183;
    public static final int shape_blue = 0x7f070184;
    public static final int shape_circle_button_blue = 0x7f070185;
    public static final int shape_circle_button_gray = 0x7f070186;
    public static final int shape_edit_wm_bg = 0x7f070187;
    public static final int shape_ic_blue = 0x7f070188;
    public static final int shape_round_blue_8 = 0x7f070189;
    public static final int shape_round_bottom_white = 0x7f07018a;
    public static final int shape_round_button_blue = 0x7f07018b;
    public static final int shape_round_button_white = 0x7f07018c;
    public static final int shape_round_input_gray = 0x7f07018d;
    public static final int shape_round_sticker = 0x7f07018e;
    public static final int shape_round_top_blue = 0x7f07018f;
    public static final int shape_round_top_gray = 0x7f070190;
    public static final int shape_round_tra = 0x7f070191;
    public static final int shape_round_tra_50 = 0x7f070192;
    public static final int shape_round_tra_60 = 0x7f070193;
    public static final int shape_save_button = 0x7f070194;
    public static final int shape_search_bg = 0x7f070195;
    public static final int shape_selector_complete = 0x7f070196;
    public static final int shape_selector_complete_normal = 0x7f070197;
    public static final int shape_tra = 0x7f070198;
    /**
     * Placed after shape_tra (0x7f070198) and before skipbtn_bg (0x7f07019a): its second letters h
     * match shape's, its third letter i is above a, and h is below k. Its value, 0x7f070199, is
     * the only number between those two.
     */
    public static final int shi = 0x7f070199;
    public static final int skipbtn_bg = 0x7f07019a;
    public static final int skipbtn_vip_bg = 0x7f07019b;
    public static final int sm_sp_logo = 0x7f07019c;
    public static final int test_level_drawable = 0x7f07019d;
    public static final int tmb_mood0 = 0x7f07019e;
    public static final int tooltip_frame_dark = 0x7f07019f;
    public static final int tooltip_frame_light = 0x7f0701a0;
    /**
     * The tt_ names precede the ttdownloader_ names because the third character is an underscore
     * in one and the letter d in the other. tt_appdownloader_* fields fill 0x7f0701a1 to
     * 0x7f0701a7, and ttdownloader_* fields fill 0x7f0701a8 to 0x7f0701b2.
     */
    public static final int tt_appdownloader_action_bg = 0x7f0701a1;
    public static final int tt_appdownloader_action_new_bg = 0x7f0701a2;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0701a3;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f0701a4;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0701a5;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0701a6;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0701a7;
    public static final int ttdownloader_bg_appinfo_btn = 0x7f0701a8;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f0701a9;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f0701aa;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f0701ab;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f0701ac;
    public static final int ttdownloader_bg_transparent = 0x7f0701ad;
    public static final int ttdownloader_bg_white_corner = 0x7f0701ae;
    public static final int ttdownloader_dash_line = 0x7f0701af;
    public static final int ttdownloader_icon_back_arrow = 0x7f0701b0;
    public static final int ttdownloader_icon_download = 0x7f0701b1;
    public static final int ttdownloader_icon_yes = 0x7f0701b2;
    public static final int utils_toast_bg = 0x7f0701b3;
    /**
     * Highest value and last field. From 0x7f070029 to 0x7f0701b4 inclusive there are 0x1b4 minus
     * 0x29 plus 1, that is 436 minus 41 plus 1, or 396 values, matching the number of fields
     * declared. Every field shares the upper half 0x7f07, and only the low sixteen bits differ
     * between names.
     */
    public static final int white_radius_bg = 0x7f0701b4;

    /**
     * The only constructor, kept private and empty, so no other class can create an instance.
     * Reading a field never needs an object, and no state exists to initialise.
     */
    private R$drawable() {
    }
}

/*
 * Holds named int constants, one per color name, for code to refer to by name. There are no
 * methods and no mutable state: every field is final. Most fields are compile-time constants, and
 * two are blank finals filled in by the static initializer at the end. Values rise with the names
 * in text order, so related names cluster, but gaps mean a value cannot be worked out from its
 * neighbour.
 */
package com.tencent.privaza.framework.resource;

public final class ColorRes {

		/**
		 * This field, like every other field here with a literal initializer, is a compile-time
		 * constant, so javac copies the number into each class that reads it. After a value
		 * changes here, every reader must be recompiled or it keeps the old number. Reading such a
		 * field also never triggers initialization of ColorRes.
		 */
		public static final int transparent = 2131100007;

		public static final int game_community_top_bg = 2131099867;

		/**
		 * The C series is ordered as text, not by its digits. C1 is 2131099648, C10 is 2131099649
		 * and C2 is 2131099656, so C10 through C14 and C10_70alpha all lie between C1 and C2.
		 */
		public static final int C1 = 2131099648;

		public static final int C2 = 2131099656;

		/**
		 * C3 is 2131099658, and its suffixed variants below take 2131099659, 2131099662 and
		 * 2131099663, while 2131099660 and 2131099661 are not used here. Because of gaps like
		 * these, a neighbouring value cannot be found by adding one.
		 */
		public static final int C3 = 2131099658;

		public static final int C5 = 2131099666;

		public static final int C4 = 2131099664;

		public static final int C7 = 2131099669;

		public static final int C8 = 2131099675;

		public static final int C9 = 2131099676;

		public static final int C10 = 2131099649;

		public static final int C6 = 2131099668;

		public static final int btn_orange_text_color = 2131099751;

		/**
		 * This blank final is assigned only in the static block below, so unlike the
		 * literal-initialized fields it is not a compile-time constant. Readers fetch it at run
		 * time, which first initializes ColorRes, and it cannot serve as a switch case label or an
		 * annotation value.
		 */
		public static final int drak_empty_bg;

		/**
		 * Uses the same blank-final scheme as drak_empty_bg. Its value 2131099878 falls between
		 * highlighted_text_material_light (2131099872) and material_blue_grey_800 (2131099910),
		 * matching where the name sorts.
		 */
		public static final int light_empty_bg;

		public static final int nav_divider_color = 2131099958;

		public static final int feed_pressed = 2131099855;

		public static final int C11 = 2131099652;

		public static final int C12 = 2131099653;

		public static final int C13 = 2131099654;

		public static final int C14 = 2131099655;

		public static final int C3_08alpha = 2131099659;

		public static final int C10_70alpha = 2131099651;

		public static final int C3_80alpha = 2131099662;

		public static final int C7_50alpha = 2131099671;

		public static final int C3_92alpha = 2131099663;

		public static final int title_divider = 2131100003;

		public static final int title_btn_color = 2131100002;

		public static final int C7_60alpha = 2131099672;

		public static final int C7_80alpha = 2131099674;

	/**
	 * The fields from here on keep the same ordering, for example the dark and light twins of
	 * abc_background_cache_hint_selector_material take 2131099692 and 2131099693.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2131099692;
	public static final int abc_background_cache_hint_selector_material_light = 2131099693;
	public static final int abc_btn_colored_borderless_text_material = 2131099694;
	public static final int abc_btn_colored_text_material = 2131099695;
	public static final int abc_color_highlight_material = 2131099696;
	public static final int abc_hint_foreground_material_dark = 2131099697;
	public static final int abc_hint_foreground_material_light = 2131099698;
	public static final int abc_input_method_navigation_guard = 2131099699;
	public static final int abc_primary_text_disable_only_material_dark = 2131099700;
	public static final int abc_primary_text_disable_only_material_light = 2131099701;
	public static final int abc_primary_text_material_dark = 2131099702;
	public static final int abc_primary_text_material_light = 2131099703;
	public static final int abc_search_url_text = 2131099704;
	public static final int abc_search_url_text_normal = 2131099705;
	public static final int abc_search_url_text_pressed = 2131099706;
	public static final int abc_search_url_text_selected = 2131099707;
	public static final int abc_secondary_text_material_dark = 2131099708;
	public static final int abc_secondary_text_material_light = 2131099709;
	public static final int abc_tint_btn_checkable = 2131099710;
	public static final int abc_tint_default = 2131099711;
	public static final int abc_tint_edittext = 2131099712;
	public static final int abc_tint_seek_thumb = 2131099713;
	public static final int abc_tint_spinner = 2131099714;
	public static final int abc_tint_switch_track = 2131099715;
	public static final int accent_material_dark = 2131099717;
	public static final int accent_material_light = 2131099718;
	public static final int background_floating_material_dark = 2131099734;
	public static final int background_floating_material_light = 2131099735;
	public static final int background_material_dark = 2131099736;
	public static final int background_material_light = 2131099737;
	public static final int bright_foreground_disabled_material_dark = 2131099740;
	public static final int bright_foreground_disabled_material_light = 2131099741;
	public static final int bright_foreground_inverse_material_dark = 2131099742;
	public static final int bright_foreground_inverse_material_light = 2131099743;
	public static final int bright_foreground_material_dark = 2131099744;
	public static final int bright_foreground_material_light = 2131099745;
	public static final int button_material_dark = 2131099755;
	public static final int button_material_light = 2131099756;
	public static final int dim_foreground_disabled_material_dark = 2131099844;
	public static final int dim_foreground_disabled_material_light = 2131099845;
	public static final int dim_foreground_material_dark = 2131099846;
	public static final int dim_foreground_material_light = 2131099847;
	public static final int error_color_material_dark = 2131099850;
	public static final int error_color_material_light = 2131099851;
	public static final int foreground_material_dark = 2131099861;
	public static final int foreground_material_light = 2131099862;
	public static final int highlighted_text_material_dark = 2131099871;
	public static final int highlighted_text_material_light = 2131099872;
	public static final int material_blue_grey_800 = 2131099910;
	public static final int material_blue_grey_900 = 2131099911;
	public static final int material_blue_grey_950 = 2131099912;
	public static final int material_deep_teal_200 = 2131099913;
	public static final int material_deep_teal_500 = 2131099914;
	public static final int material_grey_100 = 2131099915;
	public static final int material_grey_300 = 2131099916;
	public static final int material_grey_50 = 2131099917;
	public static final int material_grey_600 = 2131099918;
	public static final int material_grey_800 = 2131099919;
	public static final int material_grey_850 = 2131099920;
	public static final int material_grey_900 = 2131099921;
	public static final int notification_action_color_filter = 2131099959;
	public static final int notification_icon_bg_color = 2131099960;
	public static final int notification_material_background_media_default_color = 2131099961;
	public static final int primary_dark_material_dark = 2131099971;
	public static final int primary_dark_material_light = 2131099972;
	public static final int primary_material_dark = 2131099973;
	public static final int primary_material_light = 2131099974;
	public static final int primary_text_default_material_dark = 2131099975;
	public static final int primary_text_default_material_light = 2131099976;
	public static final int primary_text_disabled_material_dark = 2131099977;
	public static final int primary_text_disabled_material_light = 2131099978;
	public static final int ripple_material_dark = 2131099979;
	public static final int ripple_material_light = 2131099980;
	public static final int secondary_text_default_material_dark = 2131099983;
	public static final int secondary_text_default_material_light = 2131099984;
	public static final int secondary_text_disabled_material_dark = 2131099985;
	public static final int secondary_text_disabled_material_light = 2131099986;
	public static final int switch_thumb_disabled_material_dark = 2131099993;
	public static final int switch_thumb_disabled_material_light = 2131099994;
	public static final int switch_thumb_material_dark = 2131099995;
	public static final int switch_thumb_material_light = 2131099996;
	public static final int switch_thumb_normal_material_dark = 2131099997;
	public static final int switch_thumb_normal_material_light = 2131099998;
	public static final int tooltip_background_dark = 2131100004;
	public static final int tooltip_background_light = 2131100005;

	static {
		// Runs once when ColorRes is first initialized. The two assignments are independent, so
		// their order does not matter, but each blank final must be assigned exactly once here or
		// the class does not compile.
		drak_empty_bg = 2131099849;
		light_empty_bg = 2131099878;
	}
}

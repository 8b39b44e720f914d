package android.support.transition;

public final class R {

    public static final class id {
        public static final int action_container = 2131296283;           // value: 2131296283
        public static final int action_divider = 2131296285;           // value: 2131296285
        public static final int action_image = 2131296286;            // value: 2131296286
        public static final int action_text = 2131296293;           // value: 2131296293
        public static final int actions = 2131296295;           // value: 2131296295
        public static final int async = 2131296303;          // value: 2131296303
        public static final int blocking = 2131296311;            // value: 2131296311
        public static final int chronometer = 2131296347;           // value: 2131296347
        public static final int forever = 2131296406;             // value: 2131296406
        public static final int ghost_view = 2131296409;            // value: 2131296409
        public static final int icon = 2131296421;        // value: 2131296421
        public static final int icon_group = 2131296422;              // value: 2131296422
        public static final int info = 2131296439;          // value: 2131296439
        public static final int italic = 2131296441;            // value: 2131296441
        public static final int line1 = 2131296487;          // value: 2131296487
        public static final int line3 = 2131296488;        // value: 2131296488
        public static final int normal = 2131296587;            // value: 2131296587
        public static final int notification_background = 2131296588;           // value: 2131296588
        public static final int notification_main_column = 2131296589;              // value: 2131296589
        public static final int notification_main_column_container = 2131296590;                // value: 2131296590
        public static final int parent_matrix = 2131296595;           // value: 2131296595
        public static final int right_icon = 2131296629;            // value: 2131296629
        public static final int right_side = 2131296630;            // value: 2131296630
        public static final int save_image_matrix = 2131296646;           // value: 2131296646
        public static final int save_non_transition_alpha;            // value: 2131296647
        public static final int save_scale_type = 2131296648;            // value: 2131296648
        public static final int tag_transition_group = 2131296706;           // value: 2131296706
        public static final int text = 2131296707;       // value: 2131296707
        public static final int text2 = 2131296708;            // value: 2131296708
        public static final int time = 2131296714;        // value: 2131296714
        public static final int title = 2131296716;           // value: 2131296716
        public static final int transition_current_scene;               // value: 2131296724
        public static final int transition_layout_save;            // value: 2131296725
        public static final int transition_position = 2131296726;          // value: 2131296726
        public static final int transition_scene_layoutid_cache = 2131296727;               // value: 2131296727
        public static final int transition_transform = 2131296728;           // value: 2131296728

        static {
            save_non_transition_alpha = 2131296647;
            transition_current_scene = 2131296724;
            transition_layout_save = 2131296725;
        }
    }
}

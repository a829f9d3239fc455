/*
 * Holds integer identifiers for the spinner's animation resources, named for enter and exit in up,
 * down and left variants and for alpha and scale interpolators. The values are fixed constants
 * meant for resource lookups, and the private constructor keeps the class from being instantiated.
 */
package com.torviria.widget.spinner;

public final class R$anim {
    public static final int torviria_spinner_alpha_enter_interpolator_rom13_0 = 2130772057;
    public static final int torviria_spinner_alpha_exit_interpolator_rom13_0 = 2130772058;
    public static final int torviria_spinner_enter_down_anim_rom13_0 = 2130772059;
    public static final int torviria_spinner_enter_down_left_anim_rom13_0 = 2130772060;
    public static final int torviria_spinner_enter_up_anim_rom13_0 = 2130772061;
    public static final int torviria_spinner_enter_up_left_anim_rom13_0 = 2130772062;
    public static final int torviria_spinner_exit_down_anim_rom13_0 = 2130772063;
    public static final int torviria_spinner_exit_down_left_anim_rom13_0 = 2130772064;
    public static final int torviria_spinner_exit_up_anim_rom13_0 = 2130772065;
    public static final int torviria_spinner_exit_up_left_anim_rom13_0 = 2130772066;
    public static final int torviria_spinner_scale_enter_interpolator_rom13_0 = 2130772067;
    public static final int torviria_spinner_scale_enter_spring_interpolator_rom13_0 = 2130772068;
    public static final int torviria_spinner_scale_exit_interpolator_rom13_0 = 2130772069;
    private R$anim() {
    }
}

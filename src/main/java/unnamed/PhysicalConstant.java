/*
 * Lists physical constants, each with a short name token, a string resource for its label and its
 * value as text. getAll returns them in declaration order.
 */
package unnamed;

import com.drarovel.calculatepro.R;

import java.util.Arrays;
import java.util.List;

public enum PhysicalConstant {
    /**
     * CONST_CLOSE shares its name and value with CONST_40 but has label -1 instead of a string
     * resource. Because values() follows declaration order, it comes first in getAll.
     */
    CONST_CLOSE("Q_", -1, "101325"),
    /**
     * Values are kept as strings and are not parsed here. Some contain the ⧂ character, while
     * others, such as CONST_28, are plain digits.
     */
    CONST_01("a_", R.string.const_01, "1.672621777⧂-27"),
    CONST_02("b_", R.string.const_02, "1.674927351⧂-27"),
    CONST_03("c_", R.string.const_03, "9.10938291⧂-31"),
    CONST_04("d_", R.string.const_04, "1.883531475⧂-28"),
    CONST_05("e_", R.string.const_05, "5.291772109⧂-11"),
    CONST_06("f_", R.string.const_06, "6.62606957⧂-34"),
    CONST_07("g_", R.string.const_07, "5.05078353⧂-27"),
    CONST_08("h_", R.string.const_08, "9.27400968⧂-24"),
    CONST_09("i_", R.string.const_09, "1.054571726⧂-34"),
    CONST_10("k_", R.string.const_10, "7.29735257⧂-3"),
    CONST_11("l_", R.string.const_11, "2.817940327⧂-15"),
    CONST_12("m_", R.string.const_12, "2.426310239⧂-12"),
    CONST_13("n_", R.string.const_13, "267522200.5"),
    CONST_14("o_", R.string.const_14, "1.321409856⧂-15"),
    CONST_15("p_", R.string.const_15, "1.319590907⧂-15"),
    CONST_16("q_", R.string.const_16, "10973731.57"),
    CONST_17("r_", R.string.const_17, "1.660538921⧂-27"),
    CONST_18("s_", R.string.const_18, "1.410606743⧂-26"),
    CONST_19("t_", R.string.const_19, "-9.2847643⧂-24"),
    CONST_20("u_", R.string.const_20, "-9.6623647⧂-27"),
    CONST_21("v_", R.string.const_21, "-4.49044807⧂-26"),
    CONST_22("x_", R.string.const_22, "96485.3365"),
    CONST_23("y_", R.string.const_23, "1.602176565⧂-19"),
    CONST_24("z_", R.string.const_24, "6.02214129⧂23"),
    CONST_25("A_", R.string.const_25, "1.3806488⧂-23"),
    CONST_26("B_", R.string.const_26, "0.022710953"),
    CONST_27("C_", R.string.const_27, "8.3144621"),
    CONST_28("D_", R.string.const_28, "299792458"),
    CONST_29("E_", R.string.const_29, "3.74177153⧂-16"),
    CONST_30("F_", R.string.const_30, "1.438777⧂-2"),
    CONST_31("G_", R.string.const_31, "5.670373⧂-8"),
    CONST_32("H_", R.string.const_32, "8.854187817⧂-12"),
    CONST_33("I_", R.string.const_33, "1.256637061⧂-6"),
    CONST_34("K_", R.string.const_34, "2.067833758⧂-15"),
    CONST_35("L_", R.string.const_35, "9.80665"),
    CONST_36("M_", R.string.const_36, "7.748091735⧂-5"),
    CONST_37("N_", R.string.const_37, "376.7303135"),
    CONST_38("O_", R.string.const_38, "273.15"),
    CONST_39("P_", R.string.const_39, "6.67384⧂-11"),
    CONST_40("Q_", R.string.const_40, "101325");

    private final String name;
    private final int label;
    private final String value;

    PhysicalConstant(String name, int label, String value) {
        this.name = name;
        this.label = label;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getLabelResource() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * values() yields a fresh array on each call, and Arrays.asList wraps it in a fixed-size list.
     * Callers can set or reorder entries in the result but cannot add or remove them.
     */
    public static List<PhysicalConstant> getAll() {
        return Arrays.asList(values());
    }
}

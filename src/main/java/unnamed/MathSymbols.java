/*
 * Turns key string resources into the marker strings used inside expressions, and stores the
 * variables A to F, X, Y and M as strings in preferences. getSymbol maps a resource id to its
 * marker, falling back to the resource text. symbolToVariable and setVariableForSymbol accept
 * either the marker for A to F or the plain letter, and both go through the private get and put
 * helpers, which use one preference key per variable. Values are stored without the cursor
 * character and read back as "0" when never set.
 */
package unnamed;

import android.content.Context;

import com.drarovel.calculatepro.AppController;
import com.drarovel.calculatepro.R;

public class MathSymbols {

    /**
     * Returns 180 when degree mode is on and π otherwise, so the result is a half turn in the
     * active angle unit.
     */
    public static Double getPiValue() {
        if (AppController.getInstance().degEnabled) {
            return 180.0;
        }
        return Math.PI;
    }

    /**
     * Matches the id against a fixed table: most ids give a one-character marker, some give a
     * multi-character template, and any other id returns the resource's own text, which is the
     * only path that uses the context.
     */
    public static String getSymbol(Context context, int resId) {
        switch (resId) {
            case R.string.do_char:
                return "°";
            case R.string.cham:
                return ".";
            case R.string.log:
                return "⇥";
            case R.string.ln:
                return "⇦";
            case R.string.rnd:
                return "⇫";
            case R.string.sin:
                return "⇟";
            case R.string.sinh:
                return "↡";
            case R.string.cos:
                return "⇡";
            case R.string.cosh:
                return "↢";
            case R.string.tan:
                return "⇣";
            case R.string.tanh:
                return "↣";
            case R.string.sin_tru:
                return "⇠";
            case R.string.sinh_tru:
                return "↤";
            case R.string.cos_tru:
                return "⇢";
            case R.string.cosh_tru:
                return "↥";
            case R.string.tan_tru:
                return "⇤";
            case R.string.tanh_tru:
                return "↦";
            case R.string.intg:
                return "⇰";
            case R.string.int_cong:
                return "⇯";
            case R.string.preans:
                return "⊕";
            case R.string.ans:
                return "⇞";
            case R.string.tru_ngoac:
                return "-";
            case R.string.chia_r:
                return "⋇";
            case R.string.e_mu:
                return "\u2ab7\u2ab8";
            case R.string.x_tru1:
                return "\u2ab5-1\u2ab6";
            case R.string.e_lama:
                return "ℯ";
            case R.string.ranint:
                return "⇮";
            case R.string.ran:
                return "⇭";
            case R.string.daoham:
                return "\u2a79_\u2a7a";
            case R.string.lcm:
                return "⫐";
            case R.string.mu_2:
                return "\u2ab52\u2ab6";
            case R.string.mu_3:
                return "\u2ab53\u2ab6";
            case R.string.a_hoa:
                return "⇇";
            case R.string.b_hoa:
                return "⇈";
            case R.string.c_hoa:
                return "⇉";
            case R.string.d_hoa:
                return "⇊";
            case R.string.e_hoa:
                return "⇋";
            case R.string.f_hoa:
                return "⇌";
            case R.string.can3:
                return "⪳3_⪴";
            case R.string.can:
                return "⪱⪲";
            case R.string.tich_day:
                return "⪬__⪭";
            case R.string.tong_day:
                return "⪪__⪫";
            case R.string.gcd:
                return "⫏";
            case R.string.exp:
                return "⧂";
            case R.string.abs:
                return "⤣⤤";
            case R.string.can_n:
                return "⪳_⪴";
            case R.string.log_n:
                return "⇨_⪮";
            case R.string.muoi_mu:
                return "10\u2ab5\u25a1\u2ab6";
            case R.string.mu_n:
                return "\u2ab5\u25a1\u2ab6";
            case R.string.npr:
                return "P";
            case R.string.ncr:
                return "C";
            case R.string.rec:
                return "\u2950";
            case R.string.pol:
                return "⥎";
            case R.string.giaithua:
                return "!";
            case R.string.tichphan:
                return "⪹__⪺";
            default:
                // Ids outside the table, such as plain digits, come back as their resource text
                // unchanged.
                return context.getString(resId);
        }
    }

    /**
     * Matching is exact and case-sensitive, and a marker and its letter reach the same getter: "⇇"
     * and "A" both read value_a. Anything else, including lowercase "a", returns "0" without
     * reading preferences, the same value an unset variable gives.
     */
    public static String symbolToVariable(String current) {
        if (current.equals("⇇")) {
            return getValueA();
        } else if (current.equals("⇈")) {
            return getValueB();
        } else if (current.equals("⇉")) {
            return getValueC();
        } else if (current.equals("⇊")) {
            return getValueD();
        } else if (current.equals("⇋")) {
            return getValueE();
        } else if (current.equals("⇌")) {
            return getValueF();
        } else if (current.equals("X")) {
            return getValueX();
        } else if (current.equals("Y")) {
            return getValueY();
        } else if (current.equals("M")) {
            return getValueM();
        } else if (current.equals("A")) {
            return getValueA();
        } else if (current.equals("B")) {
            return getValueB();
        } else if (current.equals("C")) {
            return getValueC();
        } else if (current.equals("D")) {
            return getValueD();
        } else if (current.equals("E")) {
            return getValueE();
        } else if (current.equals("F")) {
            return getValueF();
        }
        return "0";
    }

    /**
     * Each getter reads its own preference key through get, so an unset variable reads as "0".
     */
    public static String getValueA() {
        return get("value_a");
    }

    public static String getValueB() {
        return get("value_b");
    }

    public static String getValueC() {
        return get("value_c");
    }

    public static String getValueD() {
        return get("value_d");
    }

    public static String getValueE() {
        return get("value_e");
    }

    public static String getValueF() {
        return get("value_f");
    }

    public static String getValueX() {
        return get("value_x");
    }

    public static String getValueY() {
        return get("value_y");
    }

    public static String getValueM() {
        return get("value_m");
    }

    /**
     * Knows only the six markers for A to F; everything else, including the plain letters and X, Y
     * or M, gives "". For example "⇉" becomes "C" while "X" becomes "".
     */
    public static String symbolToLetter(String symbol) {
        if (symbol.equals("⇇")) {
            return "A";
        }
        if (symbol.equals("⇈")) {
            return "B";
        }
        if (symbol.equals("⇉")) {
            return "C";
        }
        if (symbol.equals("⇊")) {
            return "D";
        }
        if (symbol.equals("⇋")) {
            return "E";
        }
        return symbol.equals("⇌") ? "F" : "";
    }

    /**
     * Accepts the same inputs as symbolToVariable, so a value written under "⇇" is read back under
     * "A". An unknown symbol writes nothing and raises no error.
     */
    public static void setVariableForSymbol(String symbol, String value) {
        if (symbol.equals("⇇")) {
            setValueA(value);
            return;
        }
        if (symbol.equals("⇈")) {
            setValueB(value);
            return;
        }
        if (symbol.equals("⇉")) {
            setValueC(value);
            return;
        }
        if (symbol.equals("⇊")) {
            setValueD(value);
            return;
        }
        if (symbol.equals("⇋")) {
            setValueE(value);
            return;
        }
        if (symbol.equals("⇌")) {
            setValueF(value);
            return;
        }
        if (symbol.equals("X")) {
            setValueX(value);
            return;
        }
        if (symbol.equals("Y")) {
            setValueY(value);
            return;
        }
        if (symbol.equals("M")) {
            setValueM(value);
            return;
        }
        if (symbol.equals("A")) {
            setValueA(value);
            return;
        }
        if (symbol.equals("B")) {
            setValueB(value);
            return;
        }
        if (symbol.equals("C")) {
            setValueC(value);
            return;
        }
        if (symbol.equals("D")) {
            setValueD(value);
            return;
        }
        if (symbol.equals("E")) {
            setValueE(value);
        } else if (symbol.equals("F")) {
            setValueF(value);
        }
    }

    /**
     * Each setter writes its own preference key through put, which strips the cursor character
     * first.
     */
    public static void setValueA(String value) {
        put("value_a", value);
    }

    public static void setValueB(String value) {
        put("value_b", value);
    }

    public static void setValueC(String value) {
        put("value_c", value);
    }

    public static void setValueD(String value) {
        put("value_d", value);
    }

    public static void setValueE(String value) {
        put("value_e", value);
    }

    public static void setValueF(String value) {
        put("value_f", value);
    }

    public static void setValueX(String value) {
        put("value_x", value);
    }

    public static void setValueY(String value) {
        put("value_y", value);
    }

    public static void setValueM(String value) {
        put("value_m", value);
    }

    private static void put(String key, String value) {
        // strip the cursor marker before storing
        while (value.contains("|")) {
            value = MathUtils.removeCursor(value);
        }
        PrefsManager.getInstance().putValue(key, value);
    }

    private static String get(String key) {
        // The default "0" matches the fallback in symbolToVariable, so a missing key and an
        // unknown symbol read alike.
        return PrefsManager.getInstance().getString(key, "0");
    }

    /**
     * Covers the same six ids that getSymbol turns into the A to F markers, so
     * letterForResId(R.string.a_hoa) and symbolToLetter(getSymbol(context, R.string.a_hoa)) are
     * both "A". Any other id gives "".
     */
    public static String letterForResId(int resId) {
        switch (resId) {
            case R.string.a_hoa:
                return "A";
            case R.string.b_hoa:
                return "B";
            case R.string.c_hoa:
                return "C";
            case R.string.d_hoa:
                return "D";
            case R.string.e_hoa:
                return "E";
            case R.string.f_hoa:
                return "F";
            default:
                return "";
        }
    }
}

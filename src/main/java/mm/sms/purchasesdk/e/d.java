/*
 * Holds the layout attributes of one view element, read from a string map. c(HashMap) converts
 * each attribute string into a field: dimensions are scaled through d(String), gravity words
 * become Gravity or RelativeLayout constants, and hex text becomes colours. The getters then
 * return those fields, and before c(HashMap) runs they return the field defaults. The raw map c
 * and the child list b are kept separately and replaced by d(HashMap) and a(ArrayList).
 */
package mm.sms.purchasesdk.e;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class d {

	private float a_5 = 1.0F;
	private HashMap c = null;
	private String m;
	private String q_2;
	private String p_3;
	private Boolean f_4 = false;
	private ArrayList b = null;
	private int q;
	private String l;
	private String a;
	private int i;
	private String o;
	private String n;
	private int a_4[];
	private int A;
	private int z;
	private Boolean g_4 = false;
	private int p;
	// margin all
	private int w;
	private int e;
	private int f;
	private int g;
	private int h;
	// padding all
	private int r_2;
	private int s;
	private int t;
	private int u;
	private int v;

	/**
	 * B caps how many gravity parts a_10 converts: parts at index 64 or above stay 0 in a_4.
	 */
	private final int B = 64;

	private int x;
	private int y;
	private int j;
	
	public d() {
		c = new HashMap();
		b = new ArrayList();
	}

	/**
	 * 获取Gravity的对应值
	 */
	private int b(String align) {
		// Matching is exact and case-sensitive, and any other string returns -1. The
		// RelativeLayout values are rule indices that share this int range with the Gravity flags,
		// so callers must know which kind they asked for.
		if (align.equals("center")) {
			return Gravity.CENTER;
		} else if (align.equals("top")) {
			return Gravity.TOP;
		} else if (align.equals("bottom")) {
			return Gravity.BOTTOM;
		} else if (align.equals("left")) {
			return Gravity.LEFT;
		} else if (align.equals("right")) {
			return Gravity.RIGHT;
		} else if (align.equals("center_horizontal")) {
			return Gravity.CENTER_HORIZONTAL;
		} else if (align.equals("center_vertical")) {
			return Gravity.CENTER_VERTICAL;
		} else if (align.equals("r_center_vertical")) {
			return RelativeLayout.CENTER_VERTICAL;
		} else if (align.equals("center_in_parent")) {
			return RelativeLayout.CENTER_IN_PARENT;
		} else if (align.equals("align_parent_left")) {
			return RelativeLayout.ALIGN_PARENT_LEFT;
		} else if (align.equals("align_parent_right")) {
			return RelativeLayout.ALIGN_PARENT_RIGHT;
		} else if (align.equals("align_parent_bottom")) {
			return RelativeLayout.ALIGN_PARENT_BOTTOM;
		} else if (align.equals("r_center_horizontal")) {
			return RelativeLayout.CENTER_HORIZONTAL;
		}
		return -1;
	}

	private int d(String dimension) {
		if (dimension != null) {
			// Parses a whole number and multiplies it by r.b, truncating to int. Null gives 0, and
			// text such as "10px" or "10.5" throws NumberFormatException.
			return (int) (new Integer(dimension) * r.b);
		}
		return 0;
	}

	public float a() {
		return a_5;
	}

	public float a(String alpha) {
		// Null or blank text gives full opacity, 1.0; otherwise the text is parsed as a float.
		if (alpha != null && alpha.trim().length() > 0) {
			return new Float(alpha);
		} else {
			return 1.0f;
		}
	}

	public int a_4(String weight) {
		if (weight != null) {
			return new Integer(weight);
		} else {
			return 0;
		}
	}

	public Boolean a_5() {
		return f_4;
	}

	/**
	 * 解析标签属性值
	 */
	public Boolean a_6(String bool) {
		// Only the exact lowercase "true" gives true; "True" and null both give false.
		if (bool != null && bool.equals("true")) {
			return true;
		} else {
			return false;
		}
	}

	public String a_7() {
		return l;
	}

	public ArrayList a_8() {
		return b;
	}

	public void a(ArrayList children) {
		this.b = children;
	}

	public int[] a_9() {
		return a_4;
	}

	/**
	 * 按标签属性值获取对应的Gravity值
	 */
	public int[] a_10(String gravities) {
		if (gravities == null) {
			a_4 = new int[1];
			a_4[0] = Gravity.CENTER;
			return a_4;
		}
		if (gravities.contains("|")) {
			// The pattern escapes | because split takes a regex. "left|top" becomes [LEFT, TOP],
			// and an unknown part becomes -1 in its slot.
			String splits[] = gravities.split("\\|");
			b(splits[0]);
			int gravityCount = splits.length;
			this.a_4 = new int[gravityCount];

			for (int i = 0; i < gravityCount; i++) {
				if (i < B) {
					a_4[i] = b(splits[i]);
				}
			}
		} else {
			this.a_4 = new int[1];
			a_4[0] = b(gravities);
		}
		return a_4;
	}

	public Boolean b() {
		return g_4;
	}

	/**
	 * 解析标签singleline标签值
	 */
	public Boolean b_4(String flag) {
		if (flag != null && flag.trim().length() > 0) {
			if (flag.equals("true")) {
				return true;
			}
		}
		return false;
	}

	public HashMap b_5() {
		return c;
	}

	/**
	 * 获取标签orientation的对应值
	 */
	public int c(String o) {
		// Only "vertical" gives VERTICAL; null or any other text gives HORIZONTAL. The result is
		// also stored in z.
		if (o != null) {
			if (o.equals("vertical")) {
				this.z = LinearLayout.VERTICAL;
			} else {
				this.z = LinearLayout.HORIZONTAL;
			}
		} else {
			this.z = LinearLayout.HORIZONTAL;
		}
		return z;
	}

	/**
	 * 将XML属性值保存对对应成员变量中去
	 */
	public void c(HashMap attributes) {
		// Keys are read exactly as spelled, including "margingLeft" and "stytle", so the layout
		// data must use the same spellings. A missing key reaches its parser as null.
		this.m = (String) attributes.get("background");
		this.n = (String) attributes.get("pressedBG");
		this.o = (String) attributes.get("focusedBG");
		this.q_2 = (String) attributes.get("bitmap");
		this.p_3 = (String) attributes.get("content");
		// e and f also assign q and p themselves. For a null height, e returns 0 without touching
		// q, so this assignment is what resets q.
		this.q = e((String) attributes.get("height"));
		this.f_4 = a_6((String) attributes.get("clickable"));
		this.p = f((String) attributes.get("width"));
		this.w = d((String) attributes.get("margin"));
		this.h = d((String) attributes
				.get("margingBottom"));
		this.e = d((String) attributes.get("margingLeft"));
		this.f = d((String) attributes
				.get("margingRight"));
		this.g = d((String) attributes.get("margingTop"));
		this.z = c((String) attributes
				.get("orientation"));
		this.r_2 = d((String) attributes.get("padding"));
		this.v = d((String) attributes
				.get("paddingBottom"));
		this.s = d((String) attributes
				.get("paddingLeft"));
		this.t = d((String) attributes
				.get("paddingRight"));
		this.u = d((String) attributes.get("paddingTop"));
		this.l = (String) attributes.get("stytle");
		this.a = (String) attributes.get("text");
		this.a_4 = a_10((String) attributes.get("gravity"));
		this.i = g((String) attributes.get("textsize"));
		this.j = h((String) attributes.get("textcolor"));

		this.x = d((String) attributes.get("x"));
		this.y = d((String) attributes.get("y"));
		this.A = a_4((String) attributes.get("weight"));
		this.g_4 = b_4((String) attributes.get("singleline"));
		this.a_5 = a((String) attributes.get("alpha"));
	}

	public void d(HashMap attributes) {
		this.c = attributes;
	}

	/**
	 * 解析标签中height属性值
	 */
	public int e(String height) {
		if (height == null) {
			return 0;
		}
		// fill_parent and wrap_content map to the LayoutParams constants FILL_PARENT (-1) and
		// WRAP_CONTENT (-2); any other text is treated as a number scaled by d(String).
		if (height.trim().equals("fill_parent")) {
			this.q = LinearLayout.LayoutParams.FILL_PARENT;
		} else if (height.trim().equals("wrap_content")) {
			this.q = LinearLayout.LayoutParams.WRAP_CONTENT;
		} else {
			this.q = d(height.trim());
		}
		return this.q;
	}

	public String e() {
		return n;
	}

	public int f() {
		return A;
	}

	/**
	 * 获取标签中的宽的属性值
	 */
	public int f(String width) {
		if (width == null) {
			return 0;
		}
		if (width.trim().equals("fill_parent")) {
			this.p = LinearLayout.LayoutParams.FILL_PARENT;
		} else if (width.trim().equals("wrap_content")) {
			this.p = LinearLayout.LayoutParams.WRAP_CONTENT;
		} else {
			this.p = d(width.trim());
		}
		return this.p;
	}

	public String f_4() {
		return o;
	}

	/**
	 * g returns margingLeft, h returns margingRight, i returns margingTop and j returns
	 * margingBottom, as stored by c(HashMap).
	 */
	public int g() {
		return e;
	}

	/**
	 * 解析标签中字体大小属性
	 */
	public int g(String size) {
		// textsize is parsed as a plain integer and, unlike the margins and padding, is not scaled
		// by r.b.
		if (size != null) {
			return new Integer(size);
		}
		return 0;
	}

	public String g_4() {
		// A blank bitmap name comes back as null, the same as a missing one.
		if (q_2 != null && q_2.trim().length() > 0) {
			return q_2;
		}
		return null;
	}

	public int getBottomPadding() {
		return v;
	}

	public int getHeight() {
		return q;
	}

	public int getOrientation() {
		return z;
	}

	public String getText() {
		return a;
	}

	public int getTextSize() {
		return i;
	}

	public int getTopPadding() {
		return u;
	}

	public int getWidth() {
		return p;
	}

	public int h() {
		return f;
	}

	/**
	 * 从String类型文本中获取对应的颜色值
	 */
	public int h(String v) {
		if (v != null && v.trim().length() > 0) {
			// Takes the text after the first #, or all of it when there is no #, and parses it as
			// hex through a long so that eight digits fit. "#FFFF0000" gives 0xFFFF0000, while six
			// digits such as "#FF0000" leave the alpha byte at 0.
			String color = v.substring(v.indexOf("#") + 1);
			return Long.valueOf(color, 16).intValue();
		} else {
			return Color.BLACK;
		}
	}

	public String h_3() {
		return p_3;
	}

	public int i() {
		return g;
	}

	public String i_3() {
		return m;
	}

	public int j() {
		return h;
	}

	/**
	 * k and l return paddingLeft and paddingRight; m returns the textcolor parsed by h(String).
	 */
	public int k() {
		return s;
	}

	public int l() {
		return t;
	}

	public int m() {
		return j;
	}

}

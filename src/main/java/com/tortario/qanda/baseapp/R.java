package com.tortario.qanda.baseapp;

public final class R {
    public static final class menu {
    }

    public static final class anim {
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
    }

    public static final class styleable {
	public static final int[] attrsGroupA = new int[] {
		2130968655,
		2130968656,
		2130968657,
		2130968658,
		2130968659,
		2130968660,
		2130968661,
		2130968662,
		2130968663,
		2130968664,
		2130968665,
		2130968666,
		2130968667,
		2130968668
	};

	public static final int[] attrsGroupB = new int[] {
		2130969770
	};

	public static final int[] attrsGroupC = new int[] {
		2130968819,
		2130969874,
		2130969977,
		2130970156,
		2130970227
	};

	public static final int[] attrsGroupD = new int[] {
		2130968863,
		2130968864,
		2130968865,
		2130968866,
		2130968867,
		2130968868,
		2130968869
	};

	public static final int[] attrsGroupE = new int[] {
		2130969805,
		2130969806,
		2130969807,
		2130969808,
		2130969809,
		2130969810,
		2130969811,
		2130969812,
		2130969813,
		2130969814,
		2130969815,
		2130969816,
		2130969817,
		2130969818,
		2130969819,
		2130969820,
		2130969821,
		2130969822
	};

	public static final int[] attrsGroupF = new int[] {
		2130968623,
		2130968624,
		2130968714,
		2130968715,
		2130968753,
		2130969717,
		2130969718,
		2130969800,
		2130969801,
		2130969802,
		2130969803,
		2130969804,
		2130970185,
		2130970223
	};

	public static final int[] attrsGroupG = new int[] {
		2130968654,
		2130968691,
		2130969273,
		2130969716,
		2130969719,
		2130969831,
		2130970036,
		2130970043
	};

	public static final int[] attrsGroupH = new int[] {
		2130969067
	};

	public static final int[] attrsGroupI = new int[] {
		2130968649
	};

	public static final int[] attrsGroupJ = new int[] {
		2130969688,
		2130969689,
		2130969690
	};

	public static final int[] attrsGroupK = new int[] {
		2130969260,
		2130969261,
		2130969262
	};

	public static final int[] attrsGroupL = new int[] {
		2130969306
	};

	public static final int[] attrsGroupM = new int[] {
		2130969062,
		2130969063,
		2130969064,
		2130969065,
		2130969066
	};

	public static final int[] attrsGroupN = new int[] {
		16842901,
		16842902,
		16842903,
		16842904,
		16842906,
		16842907,
		16843105,
		16843106,
		16843107,
		16843108,
		16843692,
		16844165,
		2130969204,
		2130969214,
		2130970042,
		2130970116
	};

	public static final int[] attrsGroupO = new int[] {
		16842804,
		16842901,
		16842903,
		16842904,
		16842927,
		16843087,
		16843105,
		16843106,
		16843107,
		16843108,
		2130970148,
		2130970149,
		2130970150,
		2130970151
	};

	public static final int[] attrsGroupP = new int[] {
		16842804,
		16842927,
		2130970211,
		2130970212,
		2130970213,
		2130970216,
		2130970217,
		2130970218,
		2130970219,
		2130970221,
		2130970222
	};

	public static final int[] attrsGroupQ = new int[] {
		16842998,
		16843173,
		16843551,
		2130970215,
		2130970220
	};
    }

    public static final class drawable {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class xml {
    }

    public static final class layout {
    }

    public static final class plurals {
    }

    public static final class string {
    }

    public static final class raw {
    }

    public static final class font {
    }

    public static final class style {
    }

    public static final class interpolator {
    }
}

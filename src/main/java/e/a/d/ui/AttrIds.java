/*
 * Holds int arrays of attribute ids and exposes them under the names that views use when reading
 * their styled attributes. The static block fills twenty arrays; each named field below either
 * points at one of them or takes a generated R.styleable array directly.
 */
package e.a.d.ui;

public final class AttrIds {
  /**
   * Final fixes only the reference: the array contents stay writable, and an alias shares the same
   * array object, so a write through one name shows through the other.
   */
  public static final int[] attrSetA;
  public static final int[] attrSetB;
  public static final int[] attrSetC;
  public static final int[] attrSetD;
  public static final int[] attrSetE;
  public static final int[] attrSetF;
  public static final int[] attrSetG;
  public static final int[] attrSetH;
  public static final int[] attrSetI;
  public static final int[] attrSetJ;
  public static final int[] attrSetK;
  public static final int[] attrSetL;
  public static final int[] attrSetM;
  public static final int[] attrSetN;
  public static final int[] attrSetO;
  public static final int[] attrSetP;
  public static final int[] attrSetQ;
  public static final int[] attrSetR;
  public static final int[] attrSetS;
  public static final int[] attrSetT;

  static {
    // The order inside each array sets the index a view reads that attribute at, so entries cannot
    // be reordered without updating those readers.
    attrSetA = new int[]{2130969391, 2130969468, 2130969587};
    attrSetB = new int[]{2130968636, 2130969547};
    attrSetC = new int[]{2130968644, 2130968655, 2130968656, 2130968657, 2130968659, 2130968660, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968686, 2130968687, 2130968772, 2130969378, 2130969418, 2130969726};
    attrSetD = new int[]{2130968706, 2130968714, 2130968716, 2130968722, 2130968734, 2130968778};
    attrSetE = new int[]{2130969173, 2130969417, 2130969867};
    attrSetF = new int[]{2130969190, 2130969556};
    attrSetG = new int[]{2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582};
    attrSetH = new int[]{2130968626, 2130969092, 2130969724, 2130969753, 2130969759, 2130969760, 2130969762, 2130969773, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969788, 2130969790, 2130969825, 2130969831, 2130969833};
    attrSetI = new int[]{2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857};
    // Holds the same single id as attrSetL but is a separate array, so TextMenu and TextActionMenu
    // do not share one object.
    attrSetJ = new int[]{2130968828};
    // Same contents as attrSetT in a separate array; of the two, CLTextAppearance points at
    // attrSetT.
    attrSetK = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969128, 2130969136, 2130969725, 2130969758};
    attrSetL = new int[]{2130968828};
    attrSetM = new int[]{2130969197};
    attrSetN = new int[]{2130969033, 2130969036, 2130969037, 2130969045};
    attrSetO = new int[]{2130968819, 2130968820, 2130968822};
    attrSetP = new int[]{2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883};
    attrSetQ = new int[]{16842927, 16842948, 2130969014, 2130969220, 2130969240, 2130969313, 2130969884};
    attrSetR = new int[]{16842931, 2130969301, 2130969307};
    attrSetS = new int[]{2130969056, 2130969316, 2130969749, 2130969757};
    attrSetT = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969128, 2130969136, 2130969725, 2130969758};
  }

  // the names the views read: each is one of the sets above, matched by the indices its view reads
  public static final int[] TipsDialog = attrSetA;
  /**
   * These run after the static block because Java runs static initializers and field initializers
   * in source order; placed above the block, they would copy null.
   */
  public static final int[] autoViewPagerAttrs = attrSetB;
  /**
   * These three take the generated styleable arrays rather than the local sets, so their indices
   * follow those arrays.
   */
  public static final int[] clBadge = com.dratetia.rentaria.R.styleable.CLBadge;
  public static final int[] CLCheckBox = com.dratetia.rentaria.R.styleable.CLCheckBox;
  public static final int[] CLPagerIndicator = attrSetF;
  public static final int[] toolbarAttrs = com.dratetia.rentaria.R.styleable.ClToolbar;
  public static final int[] CLSideBarView = attrSetP;
  public static final int[] TextMenu = attrSetJ;
  public static final int[] TextActionMenu = attrSetL;
  public static final int[] wrapContentViewPagerAttrs = attrSetM;
  public static final int[] centerDrawableText = attrSetN;
  public static final int[] richTextView = attrSetS;
  public static final int[] CLTextAppearance = attrSetT;
}

/*
 * Holds fixed int arrays, each in strictly ascending order, and many small int constants from 0 to
 * 66 in which one value often recurs under several names. Nothing here computes anything: the
 * arrays are built once when the class loads, and the constants are compile-time values copied
 * into any code that reads them.
 */
package resources;

public final class StyleableIds {
    /**
     * Every reader gets this same array object, so a write to an element is seen by all; adding a
     * value means keeping the ascending order and shifting every later entry's position. Ten
     * values from 2130968877 to 2130968887; 2130968882 is skipped here and appears in cardAttrs.
     */
    public static final int[] animAttrs = {2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887};
    /**
     * These two values also appear as an adjacent pair in cardAttrs, dialogAttrs, expandAttrs and
     * toolbarAttrs; dialogAttrs ends with them.
     */
    public static final int[] badgeAttrs = {2130969496, 2130969499};
    /**
     * 16842804, the smallest value here, also opens listAttrs and toolbarAttrs.
     */
    public static final int[] bottomAttrs2 = {16842804, 2130968970, 2130968971};
    /**
     * One eight-digit value, then seven ten-digit values.
     */
    public static final int[] borderAttrs = {16843039, 2130968612, 2130968634, 2130968656, 2130968659, 2130968660, 2130968958, 2130969305};
    /**
     * Two consecutive values; switchAttrs holds only the first.
     */
    public static final int[] buttonAttrs = {2130968671, 2130968672};
    /**
     * Six eight-digit values, then fifteen ten-digit ones; entries two to five equal the first
     * four of navAttrs.
     */
    public static final int[] cardAttrs = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968882, 2130968958, 2130969085, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969451, 2130969496, 2130969499, 2130969551, 2130969552};
    /**
     * Shares its last two entries, 16844159 and 2130969241, with listAttrs; only the first entry
     * differs.
     */
    public static final int[] carouselAttrs = {16843958, 16844159, 2130969241};
    /**
     * The middle entry, 2130969295, is the sole entry of labelAttrs.
     */
    public static final int[] chipAttrs = {2130968787, 2130969295, 2130969494};
    /**
     * Three eight-digit values, then five ten-digit ones; 16842964 also opens cardAttrs.
     */
    public static final int[] colorAttrs = {16842964, 16843919, 16844096, 2130968958, 2130968981, 2130969238, 2130969239, 2130969549};
    /**
     * Three eight-digit values, then nineteen ten-digit ones, ending with the pair that makes up
     * badgeAttrs.
     */
    public static final int[] dialogAttrs = {16843039, 16843040, 16843840, 2130968659, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130969061, 2130969264, 2130969265, 2130969266, 2130969381, 2130969383, 2130969384, 2130969387, 2130969496, 2130969499};
    /**
     * The longest array, 67 entries: seven eight-digit values, then sixty ten-digit values, mostly
     * in runs such as 2130968692 to 2130968702; its last position is 66, the largest constant
     * below.
     */
    public static final int[] expandAttrs = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968982, 2130969068, 2130969069, 2130969070, 2130969071, 2130969076, 2130969077, 2130969078, 2130969079, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969408, 2130969409, 2130969410, 2130969417, 2130969418, 2130969419, 2130969496, 2130969499, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969564, 2130969565, 2130969566};
    /**
     * Dropping the middle entry, 2130968736, gives stateAttrs.
     */
    public static final int[] fabAttrs = {2130968716, 2130968736, 2130969736};
    public static final int[] focusAttrs = {2130969654};
    /**
     * Its last entry, 2130969496, is the first entry of badgeAttrs.
     */
    public static final int[] gridAttrs = {16843093, 16843097, 16843173, 2130969263, 2130969496};
    /**
     * Three consecutive values, 2130969233 to 2130969235.
     */
    public static final int[] iconAttrs = {2130969233, 2130969234, 2130969235};
    public static final int[] labelAttrs = {2130969295};
    /**
     * Twelve eight-digit values, including the run 16843105 to 16843108, then four ten-digit ones.
     */
    public static final int[] layoutAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969046, 2130969055, 2130969604, 2130969659};
    /**
     * Same last two entries as carouselAttrs; its first also opens bottomAttrs2 and toolbarAttrs.
     */
    public static final int[] listAttrs = {16842804, 16844159, 2130969241};
    /**
     * One eight-digit value, then the run 2130968908 to 2130968911 and five more ten-digit values.
     */
    public static final int[] menuAttrs = {16843277, 2130968908, 2130968909, 2130968910, 2130968911, 2130969367, 2130969435, 2130969765, 2130969766, 2130969767};
    /**
     * Its first four entries also sit in cardAttrs, and 2130969142 also appears in stateAttrsB.
     */
    public static final int[] navAttrs = {16843191, 16843192, 16843193, 16843194, 2130969117, 2130969129, 2130969130, 2130969137, 2130969138, 2130969142};
    public static final int[] pagerAttrs = {2130969260, 2130969262, 2130969361, 2130969560, 2130969690};
    public static final int[] paddingAttrs = {16843072, 2130969119};
    /**
     * Its last two entries also appear in searchAttrs, which lacks the first, 2130968742.
     */
    public static final int[] progressAttrs = {2130968742, 2130969493, 2130969518};
    public static final int[] rangeAttrs = {16843296, 2130969514, 2130969515};
    /**
     * 2130969493 and 2130969518 are shared with progressAttrs.
     */
    public static final int[] searchAttrs = {2130968743, 2130968763, 2130968764, 2130968765, 2130969493, 2130969517, 2130969518};
    /**
     * The full run 2130969572 to 2130969593, then 2130969595 and 2130969597 to 2130969599;
     * 2130969594 and 2130969596 are absent.
     */
    public static final int[] shapeAttrs = {2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969595, 2130969597, 2130969598, 2130969599};
    public static final int[] sliderAttrs = {2130969136, 2130969242};
    /**
     * Two eight-digit values, then 2130969058.
     */
    public static final int[] spinnerAttrs = {16843017, 16843264, 2130969058};
    /**
     * The first and last entries of fabAttrs, in the same order.
     */
    public static final int[] stateAttrs = {2130968716, 2130969736};
    /**
     * Fourteen ten-digit entries; its first two, 2130968659 and 2130968958, also appear in
     * cardAttrs and borderAttrs.
     */
    public static final int[] stateAttrsB = {2130968659, 2130968958, 2130969115, 2130969116, 2130969121, 2130969122, 2130969126, 2130969127, 2130969128, 2130969140, 2130969141, 2130969142, 2130969151, 2130969315};
    public static final int[] switchAttrs = {2130968671};
    public static final int[] tabAttrs = {2130968786, 2130968789};
    /**
     * Twelve ten-digit entries, mostly in consecutive pairs such as 2130969082 and 2130969083.
     */
    public static final int[] textAppearanceAttrs = {2130968650, 2130968661, 2130968662, 2130968664, 2130968665, 2130968666, 2130969082, 2130969083, 2130969307, 2130969368, 2130969738, 2130969739};
    /**
     * Seven eight-digit values, then thirty-five ten-digit ones, 42 entries in all; it holds
     * badgeAttrs as an adjacent pair.
     */
    public static final int[] toolbarAttrs = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968744, 2130968745, 2130968749, 2130968750, 2130968752, 2130968753, 2130968754, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968767, 2130968768, 2130968769, 2130968771, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968972, 2130969073, 2130969086, 2130969090, 2130969451, 2130969496, 2130969499, 2130969509, 2130969649, 2130969664};
    public static final int[] tooltipAttrs = {2130968678};
    /**
     * From here on each field is a compile-time constant, so code reading one compiles the number
     * in; a changed value reaches callers only when they are rebuilt.
     */
    public static final int attrA0 = 26;
    public static final int attrA1 = 5;
    /**
     * Names can share a value: attrA1, attrA3 and attrA4 are all 5.
     */
    public static final int attrA3 = 5;
    /**
     * attrA4 through attrZ4 count up by one, from 5 to 30.
     */
    public static final int attrA4 = 5;
    /**
     * attrA5 through attrH5 run from 59 to 66; 66 is the largest value in the class.
     */
    public static final int attrA5 = 59;
    public static final int attrB = 0;
    public static final int attrB0 = 27;
    public static final int attrB1 = 6;
    public static final int attrB2 = 0;
    public static final int attrB3 = 6;
    public static final int attrB4 = 6;
    public static final int attrB5 = 60;
    public static final int attrC = 1;
    public static final int attrC0 = 28;
    public static final int attrC1 = 7;
    public static final int attrC2 = 1;
    public static final int attrC3 = 7;
    public static final int attrC4 = 7;
    public static final int attrC5 = 61;
    public static final int attrD0 = 29;
    public static final int attrD1 = 8;
    public static final int attrD2 = 2;
    public static final int attrD4 = 8;
    public static final int attrD5 = 62;
    /**
     * attrE starts a run climbing by one to 20 at attrY, separate from the 0, 1 pair of attrB and
     * attrC.
     */
    public static final int attrE = 0;
    public static final int attrE0 = 30;
    public static final int attrE1 = 9;
    public static final int attrE3 = 0;
    public static final int attrE4 = 9;
    public static final int attrE5 = 63;
    public static final int attrF = 1;
    public static final int attrF0 = 31;
    public static final int attrF1 = 10;
    public static final int attrF2 = 0;
    public static final int attrF3 = 1;
    public static final int attrF4 = 10;
    public static final int attrF5 = 64;
    public static final int attrG = 2;
    public static final int attrG0 = 32;
    public static final int attrG1 = 11;
    public static final int attrG2 = 1;
    public static final int attrG3 = 2;
    public static final int attrG4 = 11;
    public static final int attrG5 = 65;
    public static final int attrH = 3;
    public static final int attrH0 = 33;
    public static final int attrH1 = 12;
    public static final int attrH2 = 2;
    public static final int attrH3 = 3;
    public static final int attrH4 = 12;
    public static final int attrH5 = 66;
    public static final int attrI = 4;
    public static final int attrI0 = 34;
    public static final int attrI1 = 13;
    public static final int attrI2 = 3;
    public static final int attrI3 = 4;
    public static final int attrI4 = 13;
    public static final int attrJ = 5;
    public static final int attrJ0 = 35;
    public static final int attrJ1 = 14;
    public static final int attrJ2 = 4;
    public static final int attrJ3 = 5;
    public static final int attrJ4 = 14;
    /**
     * attrJ5, attrK5 and attrL5 restart at 0, 1, 2 after attrH5's 66.
     */
    public static final int attrJ5 = 0;
    public static final int attrK = 6;
    public static final int attrK0 = 36;
    public static final int attrK1 = 15;
    public static final int attrK3 = 6;
    public static final int attrK4 = 15;
    public static final int attrK5 = 1;
    public static final int attrL = 7;
    public static final int attrL0 = 37;
    public static final int attrL1 = 16;
    public static final int attrL2 = 0;
    public static final int attrL3 = 7;
    public static final int attrL4 = 16;
    public static final int attrL5 = 2;
    public static final int attrM = 8;
    /**
     * Jumps from attrL0's 37 to 39; no name ending in 0 holds 38.
     */
    public static final int attrM0 = 39;
    /**
     * attrL1 is 16 and attrM1 jumps to 19.
     */
    public static final int attrM1 = 19;
    public static final int attrM2 = 1;
    public static final int attrM3 = 8;
    public static final int attrM4 = 17;
    public static final int attrN = 9;
    public static final int attrN0 = 40;
    public static final int attrN1 = 20;
    public static final int attrN2 = 2;
    public static final int attrN3 = 9;
    public static final int attrN4 = 18;
    public static final int attrO = 10;
    public static final int attrO0 = 41;
    public static final int attrO2 = 3;
    public static final int attrO3 = 10;
    public static final int attrO4 = 19;
    public static final int attrP = 11;
    public static final int attrP1 = 0;
    public static final int attrP2 = 4;
    public static final int attrP3 = 11;
    public static final int attrP4 = 20;
    public static final int attrQ = 12;
    /**
     * attrQ0 to attrW0 count 0 to 6, a series apart from attrA0 to attrO0, which start at 26.
     */
    public static final int attrQ0 = 0;
    public static final int attrQ1 = 1;
    public static final int attrQ3 = 12;
    public static final int attrQ4 = 21;
    public static final int attrR = 13;
    public static final int attrR0 = 1;
    public static final int attrR1 = 2;
    public static final int attrR2 = 0;
    public static final int attrR3 = 13;
    public static final int attrR4 = 22;
    public static final int attrS = 14;
    public static final int attrS0 = 2;
    public static final int attrS2 = 1;
    public static final int attrS3 = 14;
    public static final int attrS4 = 23;
    public static final int attrT = 15;
    public static final int attrT0 = 3;
    public static final int attrT1 = 1;
    public static final int attrT2 = 2;
    public static final int attrT3 = 15;
    public static final int attrT4 = 24;
    public static final int attrU = 16;
    public static final int attrU0 = 4;
    public static final int attrU1 = 2;
    public static final int attrU2 = 3;
    public static final int attrU3 = 16;
    public static final int attrU4 = 25;
    public static final int attrV = 17;
    public static final int attrV0 = 5;
    public static final int attrV1 = 3;
    public static final int attrV2 = 4;
    public static final int attrV3 = 17;
    public static final int attrV4 = 26;
    public static final int attrW = 18;
    public static final int attrW0 = 6;
    public static final int attrW1 = 4;
    public static final int attrW2 = 5;
    public static final int attrW3 = 18;
    public static final int attrW4 = 27;
    public static final int attrX = 19;
    public static final int attrX1 = 6;
    public static final int attrX2 = 6;
    public static final int attrX3 = 19;
    public static final int attrX4 = 28;
    public static final int attrY = 20;
    public static final int attrY0 = 0;
    public static final int attrY1 = 7;
    public static final int attrY2 = 7;
    public static final int attrY3 = 20;
    public static final int attrY4 = 29;
    public static final int attrZ0 = 1;
    public static final int attrZ1 = 8;
    public static final int attrZ2 = 8;
    public static final int attrZ3 = 21;
    public static final int attrZ4 = 30;
    /**
     * attrLowA0 through attrLowZ0 count by one from 0 to 25, and attrA0 continues at 26.
     */
    public static final int attrLowA0 = 0;
    public static final int attrLowA2 = 9;
    public static final int attrLowA3 = 9;
    public static final int attrLowA4 = 22;
    /**
     * attrLowA5 through attrLowZ5 count by one from 31 to 56; no constant holds 57 or 58.
     */
    public static final int attrLowA5 = 31;
    public static final int attrLowB = 0;
    public static final int attrLowB0 = 1;
    public static final int attrLowB1 = 0;
    public static final int attrLowB3 = 10;
    public static final int attrLowB4 = 23;
    public static final int attrLowB5 = 32;
    public static final int attrLowC = 1;
    public static final int attrLowC0 = 2;
    public static final int attrLowC1 = 1;
    public static final int attrLowC2 = 0;
    public static final int attrLowC3 = 11;
    public static final int attrLowC4 = 24;
    public static final int attrLowC5 = 33;
    public static final int attrLowD = 2;
    public static final int attrLowD0 = 3;
    public static final int attrLowD1 = 2;
    public static final int attrLowD2 = 1;
    public static final int attrLowD3 = 12;
    public static final int attrLowD4 = 25;
    public static final int attrLowD5 = 34;
    public static final int attrLowE = 3;
    public static final int attrLowE0 = 4;
    public static final int attrLowE2 = 2;
    public static final int attrLowE3 = 13;
    public static final int attrLowE5 = 35;
    public static final int attrLowF = 4;
    public static final int attrLowF0 = 5;
    public static final int attrLowF1 = 0;
    public static final int attrLowF2 = 3;
    public static final int attrLowF4 = 0;
    public static final int attrLowF5 = 36;
    public static final int attrLowG = 5;
    public static final int attrLowG0 = 6;
    public static final int attrLowG1 = 1;
    public static final int attrLowG2 = 4;
    public static final int attrLowG3 = 0;
    public static final int attrLowG4 = 1;
    public static final int attrLowG5 = 37;
    public static final int attrLowH = 6;
    public static final int attrLowH0 = 7;
    public static final int attrLowH2 = 5;
    public static final int attrLowH4 = 2;
    public static final int attrLowH5 = 38;
    public static final int attrLowI = 7;
    public static final int attrLowI0 = 8;
    public static final int attrLowI1 = 0;
    public static final int attrLowI2 = 6;
    public static final int attrLowI3 = 0;
    public static final int attrLowI4 = 3;
    public static final int attrLowI5 = 39;
    public static final int attrLowJ0 = 9;
    public static final int attrLowJ2 = 7;
    public static final int attrLowJ4 = 4;
    public static final int attrLowJ5 = 40;
    /**
     * attrLowK restarts at 0 after attrLowI's 7; attrLowO restarts again and reaches 11 at
     * attrLowZ.
     */
    public static final int attrLowK = 0;
    public static final int attrLowK0 = 10;
    public static final int attrLowK1 = 0;
    public static final int attrLowK2 = 8;
    public static final int attrLowK3 = 0;
    public static final int attrLowK4 = 5;
    public static final int attrLowK5 = 41;
    public static final int attrLowL = 1;
    public static final int attrLowL0 = 11;
    public static final int attrLowL1 = 1;
    public static final int attrLowL2 = 9;
    public static final int attrLowL3 = 1;
    public static final int attrLowL4 = 6;
    public static final int attrLowL5 = 42;
    public static final int attrLowM = 2;
    public static final int attrLowM0 = 12;
    public static final int attrLowM3 = 2;
    public static final int attrLowM4 = 7;
    public static final int attrLowM5 = 43;
    public static final int attrLowN0 = 13;
    public static final int attrLowN1 = 0;
    public static final int attrLowN2 = 0;
    public static final int attrLowN3 = 3;
    public static final int attrLowN4 = 8;
    public static final int attrLowN5 = 44;
    public static final int attrLowO = 0;
    public static final int attrLowO0 = 14;
    public static final int attrLowO1 = 1;
    public static final int attrLowO2 = 1;
    public static final int attrLowO3 = 4;
    public static final int attrLowO4 = 9;
    public static final int attrLowO5 = 45;
    public static final int attrLowP = 1;
    public static final int attrLowP0 = 15;
    public static final int attrLowP1 = 2;
    public static final int attrLowP2 = 2;
    public static final int attrLowP3 = 5;
    public static final int attrLowP4 = 10;
    public static final int attrLowP5 = 46;
    public static final int attrLowQ = 2;
    public static final int attrLowQ0 = 16;
    public static final int attrLowQ3 = 6;
    /**
     * attrLowP4 is 10, attrLowQ4 12, attrLowR4 14; no attrLow name ending in 4 holds 11 or 13.
     */
    public static final int attrLowQ4 = 12;
    public static final int attrLowQ5 = 47;
    public static final int attrLowR = 3;
    public static final int attrLowR0 = 17;
    public static final int attrLowR1 = 0;
    public static final int attrLowR2 = 0;
    public static final int attrLowR3 = 7;
    public static final int attrLowR4 = 14;
    public static final int attrLowR5 = 48;
    public static final int attrLowS = 4;
    public static final int attrLowS0 = 18;
    public static final int attrLowS1 = 1;
    public static final int attrLowS2 = 1;
    public static final int attrLowS3 = 8;
    public static final int attrLowS5 = 49;
    public static final int attrLowT = 5;
    public static final int attrLowT0 = 19;
    public static final int attrLowT1 = 2;
    public static final int attrLowT3 = 9;
    public static final int attrLowT4 = 0;
    public static final int attrLowT5 = 50;
    public static final int attrLowU = 6;
    public static final int attrLowU0 = 20;
    public static final int attrLowU2 = 0;
    public static final int attrLowU5 = 51;
    public static final int attrLowV = 7;
    public static final int attrLowV0 = 21;
    public static final int attrLowV1 = 0;
    public static final int attrLowV2 = 1;
    public static final int attrLowV3 = 0;
    public static final int attrLowV4 = 0;
    public static final int attrLowV5 = 52;
    public static final int attrLowW = 8;
    public static final int attrLowW0 = 22;
    public static final int attrLowW1 = 1;
    public static final int attrLowW3 = 1;
    public static final int attrLowW4 = 1;
    public static final int attrLowW5 = 53;
    public static final int attrLowX = 9;
    public static final int attrLowX0 = 23;
    public static final int attrLowX1 = 2;
    public static final int attrLowX2 = 0;
    public static final int attrLowX3 = 2;
    public static final int attrLowX4 = 2;
    public static final int attrLowX5 = 54;
    public static final int attrLowY = 10;
    public static final int attrLowY0 = 24;
    public static final int attrLowY1 = 3;
    public static final int attrLowY2 = 1;
    public static final int attrLowY3 = 3;
    public static final int attrLowY4 = 3;
    public static final int attrLowY5 = 55;
    /**
     * One letter carries unrelated values across suffixes: attrLowZ 11, attrLowZ0 25, attrLowZ4 4,
     * attrLowZ5 56.
     */
    public static final int attrLowZ = 11;
    public static final int attrLowZ0 = 25;
    public static final int attrLowZ1 = 4;
    public static final int attrLowZ2 = 2;
    public static final int attrLowZ3 = 4;
    public static final int attrLowZ4 = 4;
    public static final int attrLowZ5 = 56;
}

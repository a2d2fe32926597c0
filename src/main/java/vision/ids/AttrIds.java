/*
 * Holds integer arrays and named positions into them, all set once by the static initializer when
 * the class is first initialized. Every ...IndexN field holds exactly N, so each one is a plain
 * offset meant to be paired with the array in its name, for example attrSet38[attrSet38Index57].
 * The same value often sits at different positions in different arrays, so an index is valid only
 * for its own array. Nothing is computed: reordering, inserting into or shortening an array means
 * renumbering every matching index field by hand.
 */
package vision.ids;

/**
 * Styleable attribute arrays; each "...IndexN" field is the position of an entry in the array it is named after.
 */
public final class AttrIds {

    /**
     * Like every field here, this one gets its value in the static block rather than in its
     * declaration, so it is not a compile-time constant: other classes read it at run time, and it
     * cannot be used as a switch case label. drawerStyleable[5] is 2130968672.
     */
    public static final int drawerStyleableIndex5;
    /**
     * spinnerStyleable[37] is 2130969464. The same value also sits at drawerStyleable[16],
     * attrSet13[13] and attrSet38[55], so only the position, read from the right array, picks out
     * this entry.
     */
    public static final int spinnerStyleableIndex37;
    /**
     * attrSet13[7] is 2130968991, the eighth of its 17 entries.
     */
    public static final int attrSet13Index7;
    /**
     * attrSet29[9] is 2130969128. attrSet29 has 23 entries, and positions 0 to 20 have index
     * fields here.
     */
    public static final int attrSet29Index9;
    /**
     * attrSet35[13] is 2130969568. attrSet35 has 26 entries, and every one of them, from 0 to 25,
     * has an index field.
     */
    public static final int attrSet35Index13;
    /**
     * attrSet38[22] is 2130968955, the entry right after the run from 2130968886 to 2130968891 at
     * positions 16 to 21.
     */
    public static final int attrSet38Index22;

    /**
     * drawerStyleable[6] is 2130968673.
     */
    public static final int drawerStyleableIndex6;
    /**
     * spinnerStyleable[39] is 2130969496. No field in this class names position 38, which holds
     * 2130969467.
     */
    public static final int spinnerStyleableIndex39;
    public static final int attrSet13Index8;
    /**
     * attrSet21 has 10 entries, and positions 0 to 9 each have an index field. attrSet21[0] is
     * 16843191, the same value as attrSet18[1].
     */
    public static final int attrSet21Index0;
    public static final int attrSet29Index10;
    public static final int attrSet35Index14;
    /**
     * attrSet38[23] is 2130968956.
     */
    public static final int attrSet38Index23;

    public static final int drawerStyleableIndex7;
    /**
     * spinnerStyleable[40] is 2130969613.
     */
    public static final int spinnerStyleableIndex40;
    public static final int attrSet13Index9;
    public static final int attrSet21Index1;
    public static final int attrSet29Index11;
    public static final int attrSet35Index15;
    public static final int attrSet38Index24;

    public static final int drawerStyleableIndex8;
    /**
     * spinnerStyleable holds 42 entries, so 41 is its last valid position. Any larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int spinnerStyleableIndex41;
    /**
     * attrSet13[10] is 2130969303.
     */
    public static final int attrSet13Index10;
    public static final int attrSet21Index2;
    public static final int attrSet29Index12;
    public static final int attrSet35Index16;
    public static final int attrSet38Index25;

    /**
     * drawerStyleable[9] is 2130968677.
     */
    public static final int drawerStyleableIndex9;
    public static final int attrSet13Index11;
    public static final int attrSet21Index3;
    public static final int attrSet29Index13;
    public static final int attrSet35Index17;
    public static final int attrSet38Index26;

    public static final int drawerStyleableIndex10;
    /**
     * attrSet07 has 7 entries, and positions 0 to 6 all have index fields. attrSet07[0] is
     * 2130968770.
     */
    public static final int attrSet07Index0;
    /**
     * attrSet13[12] is 2130969440, the same value found at spinnerStyleable[36] and attrSet18[16].
     */
    public static final int attrSet13Index12;
    public static final int attrSet21Index4;
    public static final int attrSet29Index14;
    public static final int attrSet35Index18;
    public static final int attrSet38Index27;

    public static final int drawerStyleableIndex11;
    public static final int attrSet07Index1;
    /**
     * Jumps from 12 to 15. attrSet13[15] is 2130969496, equal to spinnerStyleable[39].
     */
    public static final int attrSet13Index15;
    public static final int attrSet21Index5;
    public static final int attrSet29Index15;
    public static final int attrSet35Index19;
    public static final int attrSet38Index28;

    public static final int drawerStyleableIndex12;
    public static final int attrSet07Index2;
    /**
     * 16 is the last valid position in attrSet13, and attrSet13[16] is 2130969683.
     */
    public static final int attrSet13Index16;
    public static final int attrSet21Index6;
    public static final int attrSet29Index16;
    public static final int attrSet35Index20;
    public static final int attrSet38Index29;

    public static final int drawerStyleableIndex13;
    public static final int attrSet07Index3;
    public static final int attrSet21Index7;
    public static final int attrSet29Index17;
    public static final int attrSet35Index21;
    public static final int attrSet38Index30;

    public static final int drawerStyleableIndex14;
    public static final int attrSet07Index4;
    /**
     * attrSet14 has a single entry, so 0 is its only valid index. Its value, 2130968668, also
     * opens attrSet12, but the two arrays are separate objects.
     */
    public static final int attrSet14Index0;
    public static final int attrSet21Index8;
    public static final int attrSet29Index18;
    public static final int attrSet35Index22;
    public static final int attrSet38Index31;

    /**
     * drawerStyleable[15] is 2130969383.
     */
    public static final int drawerStyleableIndex15;
    public static final int attrSet07Index5;
    public static final int attrSet21Index9;
    public static final int attrSet29Index19;
    public static final int attrSet35Index23;
    public static final int attrSet38Index32;

    /**
     * This is the highest drawer index named here. drawerStyleable has 18 entries, so position 17,
     * which holds 2130969467, is valid but has no field.
     */
    public static final int drawerStyleableIndex16;
    public static final int attrSet07Index6;
    /**
     * attrSet15 has two entries, both named. attrSet15[0] is 2130969140.
     */
    public static final int attrSet15Index0;
    public static final int attrSet29Index20;
    public static final int attrSet35Index24;
    public static final int attrSet38Index33;

    public static final int attrSet15Index1;
    /**
     * attrSet22 has 12 entries. Index fields exist for positions 0 to 6, 10 and 11, so positions 7
     * to 9 have none here.
     */
    public static final int attrSet22Index0;
    public static final int attrSet35Index25;
    public static final int attrSet38Index34;

    /**
     * This is the only menu index in the class. menuStyleable has 13 entries, but only position 3,
     * which holds 2130968714, is named.
     */
    public static final int menuStyleableIndex3;
    /**
     * attrSet08 has two entries, and attrSet08[0] is 2130968809.
     */
    public static final int attrSet08Index0;
    public static final int attrSet22Index1;
    /**
     * attrSet30 has one entry, 2130969293, the same value as attrSet09[1].
     */
    public static final int attrSet30Index0;
    public static final int attrSet38Index35;

    public static final int attrSet08Index1;
    /**
     * attrSet16 has three entries, all named. attrSet16[0] is 16843017.
     */
    public static final int attrSet16Index0;
    public static final int attrSet22Index2;
    /**
     * attrSet36 has 16 entries. Named positions are 0 to 10, 12 and 14, so 11, 13 and 15 have no
     * index field.
     */
    public static final int attrSet36Index0;
    public static final int attrSet38Index36;

    /**
     * spinnerStyleable[0] is 16842804, the same value that opens attrSet27 and attrSet39.
     */
    public static final int spinnerStyleableIndex0;
    public static final int attrSet16Index1;
    public static final int attrSet22Index3;
    public static final int attrSet31Index0;
    public static final int attrSet36Index1;
    public static final int attrSet38Index37;

    public static final int spinnerStyleableIndex1;
    /**
     * attrSet09 has three entries, all named. attrSet09[0] is 2130968810.
     */
    public static final int attrSet09Index0;
    public static final int attrSet16Index2;
    public static final int attrSet22Index4;
    public static final int attrSet36Index2;
    public static final int attrSet38Index38;

    public static final int spinnerStyleableIndex2;
    public static final int attrSet09Index1;
    public static final int attrSet22Index5;
    public static final int attrSet32Index0;
    public static final int attrSet36Index3;
    public static final int attrSet38Index39;

    public static final int spinnerStyleableIndex3;
    public static final int attrSet09Index2;
    /**
     * attrSet17 has a single entry, 16843296, so 0 is its only valid index.
     */
    public static final int attrSet17Index0;
    public static final int attrSet22Index6;
    public static final int attrSet36Index4;
    public static final int attrSet38Index40;

    public static final int spinnerStyleableIndex4;
    /**
     * Jumps from 6 to 10. attrSet22[10] is 2130969538, the same value as attrSet18[19], so this
     * field and attrSet18Index19 reach equal values in different arrays.
     */
    public static final int attrSet22Index10;
    public static final int attrSet33Index0;
    public static final int attrSet36Index5;
    public static final int attrSet38Index41;

    public static final int spinnerStyleableIndex5;
    /**
     * attrSet10 has 18 entries, and positions 0 to 17 all have index fields. attrSet10[0] is
     * 2130968824.
     */
    public static final int attrSet10Index0;
    /**
     * attrSet18 has 21 entries. Named positions are 0 to 16, 19 and 20.
     */
    public static final int attrSet18Index0;
    public static final int attrSet22Index11;
    public static final int attrSet33Index1;
    public static final int attrSet36Index6;
    public static final int attrSet38Index42;

    public static final int spinnerStyleableIndex6;
    public static final int attrSet10Index1;
    public static final int attrSet18Index1;
    public static final int attrSet33Index2;
    public static final int attrSet36Index7;
    public static final int attrSet38Index43;

    public static final int spinnerStyleableIndex7;
    public static final int attrSet10Index2;
    public static final int attrSet18Index2;
    /**
     * attrSet23 and attrSet24 hold the same two values in the same order, but they are distinct
     * objects. Arrays.equals is true for them while == is false, so each index field belongs to
     * the array in its own name.
     */
    public static final int attrSet23Index0;
    public static final int attrSet33Index3;
    public static final int attrSet36Index8;
    public static final int attrSet38Index44;

    public static final int spinnerStyleableIndex8;
    public static final int attrSet10Index3;
    public static final int attrSet18Index3;
    public static final int attrSet23Index1;
    public static final int attrSet33Index4;
    public static final int attrSet36Index9;
    public static final int attrSet38Index45;

    public static final int spinnerStyleableIndex9;
    public static final int attrSet10Index4;
    public static final int attrSet18Index4;
    public static final int attrSet33Index5;
    public static final int attrSet36Index10;
    public static final int attrSet38Index46;

    public static final int spinnerStyleableIndex10;
    public static final int attrSet10Index5;
    public static final int attrSet18Index5;
    /**
     * attrSet24[0] is 2130968710, equal to attrSet23[0].
     */
    public static final int attrSet24Index0;
    public static final int attrSet33Index6;
    /**
     * Skips 11. attrSet36[12] is 2130969036.
     */
    public static final int attrSet36Index12;
    public static final int attrSet38Index47;
    public static final int spinnerStyleableIndex11;
    public static final int attrSet10Index6;
    public static final int attrSet18Index6;
    public static final int attrSet24Index1;
    public static final int attrSet33Index7;
    /**
     * attrSet36[14] is 2130969587. Position 15, the last, holds 2130969616 and has no field.
     */
    public static final int attrSet36Index14;
    public static final int attrSet38Index48;

    /**
     * actionBarStyleable has 8 entries, and positions 0 to 7 all have index fields.
     * actionBarStyleable[0] is 16842964, which is also the first entry of attrSet18 and attrSet29.
     */
    public static final int actionBarStyleableIndex0;
    public static final int spinnerStyleableIndex12;
    public static final int attrSet10Index7;
    public static final int attrSet18Index7;
    public static final int attrSet33Index8;
    public static final int attrSet38Index49;

    public static final int actionBarStyleableIndex1;
    public static final int spinnerStyleableIndex13;
    public static final int attrSet10Index8;
    public static final int attrSet18Index8;
    /**
     * attrSet25 holds 2130969464 followed by 2130969467, the same pair that ends drawerStyleable.
     */
    public static final int attrSet25Index0;
    public static final int attrSet33Index9;
    /**
     * attrSet37 has one entry, 2130969614.
     */
    public static final int attrSet37Index0;
    public static final int attrSet38Index50;

    public static final int actionBarStyleableIndex2;
    public static final int spinnerStyleableIndex14;
    public static final int attrSet10Index9;
    public static final int attrSet18Index9;
    public static final int attrSet25Index1;
    public static final int attrSet38Index51;

    public static final int actionBarStyleableIndex3;
    public static final int spinnerStyleableIndex15;
    public static final int attrSet10Index10;
    public static final int attrSet18Index10;
    /**
     * attrSet34 has 8 entries, all named. attrSet34[0] is 16843039.
     */
    public static final int attrSet34Index0;
    /**
     * attrSet38 is the longest array here, with 65 entries. attrSet38[0] is 16842766, the same
     * value that opens attrSet13.
     */
    public static final int attrSet38Index0;
    public static final int attrSet38Index52;

    public static final int actionBarStyleableIndex4;
    public static final int spinnerStyleableIndex16;
    public static final int attrSet10Index11;
    public static final int attrSet18Index11;
    /**
     * attrSet26 and attrSet27 share their last two entries, 16844159 and 2130969225, but differ at
     * position 0. Only indices 1 and 2 read equal values from both arrays.
     */
    public static final int attrSet26Index0;
    public static final int attrSet34Index1;
    public static final int attrSet38Index1;
    public static final int attrSet38Index53;

    public static final int actionBarStyleableIndex5;
    public static final int spinnerStyleableIndex17;
    public static final int attrSet10Index12;
    public static final int attrSet18Index12;
    public static final int attrSet26Index1;
    public static final int attrSet34Index2;
    public static final int attrSet38Index2;
    public static final int attrSet38Index54;

    public static final int actionBarStyleableIndex6;
    public static final int spinnerStyleableIndex18;
    public static final int attrSet10Index13;
    public static final int attrSet18Index13;
    public static final int attrSet26Index2;
    public static final int attrSet34Index3;
    public static final int attrSet38Index3;
    /**
     * Jumps from 54 to 57, because positions 55 and 56, which hold 2130969464 and 2130969467, have
     * no index field. attrSet38[57] is 2130969524.
     */
    public static final int attrSet38Index57;

    public static final int actionBarStyleableIndex7;
    public static final int spinnerStyleableIndex19;
    public static final int attrSet10Index14;
    public static final int attrSet18Index14;
    public static final int attrSet34Index4;
    public static final int attrSet38Index4;
    public static final int attrSet38Index58;

    public static final int spinnerStyleableIndex20;
    public static final int attrSet10Index15;
    public static final int attrSet18Index15;
    /**
     * attrSet27[0] is 16842804, the same value as spinnerStyleable[0].
     */
    public static final int attrSet27Index0;
    public static final int attrSet34Index5;
    public static final int attrSet38Index5;
    public static final int attrSet38Index59;

    /**
     * tabLayoutStyleable has two entries, both named.
     */
    public static final int tabLayoutStyleableIndex0;
    public static final int spinnerStyleableIndex21;
    public static final int attrSet10Index16;
    public static final int attrSet18Index16;
    public static final int attrSet27Index1;
    public static final int attrSet34Index6;
    public static final int attrSet38Index6;
    public static final int attrSet38Index60;

    public static final int tabLayoutStyleableIndex1;
    public static final int spinnerStyleableIndex22;
    public static final int attrSet10Index17;
    /**
     * Jumps from 16 to 19, because attrSet18 positions 17 and 18 hold 2130969464 and 2130969467
     * and have no index field. attrSet18[19] is 2130969538.
     */
    public static final int attrSet18Index19;
    public static final int attrSet27Index2;
    public static final int attrSet34Index7;
    public static final int attrSet38Index7;
    public static final int attrSet38Index61;

    public static final int spinnerStyleableIndex23;
    /**
     * This is the last valid position of attrSet18, and attrSet18[20] is 2130969539.
     */
    public static final int attrSet18Index20;
    public static final int attrSet38Index8;
    public static final int attrSet38Index62;

    /**
     * dialogStyleable has 7 entries, and positions 0 to 6 all have index fields.
     */
    public static final int dialogStyleableIndex0;
    public static final int spinnerStyleableIndex24;
    /**
     * attrSet11 has two entries, and attrSet11[0] is 2130969163.
     */
    public static final int attrSet11Index0;
    /**
     * attrSet28 has three entries, all named.
     */
    public static final int attrSet28Index0;
    public static final int attrSet35Index0;
    public static final int attrSet38Index9;
    public static final int attrSet38Index63;

    public static final int dialogStyleableIndex1;
    public static final int spinnerStyleableIndex25;
    public static final int attrSet11Index1;
    public static final int attrSet19Index0;
    public static final int attrSet28Index1;
    public static final int attrSet35Index1;
    public static final int attrSet38Index10;
    /**
     * This is the last valid position of attrSet38, and attrSet38[64] is 2130969549.
     */
    public static final int attrSet38Index64;

    public static final int dialogStyleableIndex2;
    public static final int spinnerStyleableIndex26;
    public static final int attrSet19Index1;
    public static final int attrSet28Index2;
    public static final int attrSet35Index2;
    public static final int attrSet38Index11;

    public static final int dialogStyleableIndex3;
    public static final int spinnerStyleableIndex27;
    /**
     * attrSet12[0] is 2130968668, equal to the only entry of attrSet14.
     */
    public static final int attrSet12Index0;
    public static final int attrSet19Index2;
    public static final int attrSet35Index3;
    public static final int attrSet38Index12;
    /**
     * attrSet39 has three entries, all named. attrSet39[0] is 16842804.
     */
    public static final int attrSet39Index0;

    public static final int dialogStyleableIndex4;
    public static final int spinnerStyleableIndex28;
    public static final int attrSet12Index1;
    /**
     * attrSet29[0] is 16842964. Its final positions, 21 and 22, have no index field.
     */
    public static final int attrSet29Index0;
    public static final int attrSet35Index4;
    public static final int attrSet38Index13;
    public static final int attrSet39Index1;

    public static final int dialogStyleableIndex5;
    public static final int spinnerStyleableIndex29;
    /**
     * attrSet20 has 10 entries, but no field names position 0. The named positions are 1 to 4 and
     * 6 to 9, and attrSet20[1] is 2130968909.
     */
    public static final int attrSet20Index1;
    public static final int attrSet29Index1;
    public static final int attrSet35Index5;
    public static final int attrSet38Index14;
    public static final int attrSet39Index2;

    public static final int dialogStyleableIndex6;
    public static final int spinnerStyleableIndex30;
    public static final int attrSet13Index0;
    public static final int attrSet20Index2;
    public static final int attrSet29Index2;
    public static final int attrSet35Index6;
    public static final int attrSet38Index15;

    public static final int spinnerStyleableIndex31;
    public static final int attrSet13Index1;
    public static final int attrSet20Index3;
    public static final int attrSet29Index3;
    public static final int attrSet35Index7;
    public static final int attrSet38Index16;

    public static final int drawerStyleableIndex0;
    public static final int spinnerStyleableIndex32;
    public static final int attrSet13Index2;
    public static final int attrSet20Index4;
    public static final int attrSet29Index4;
    public static final int attrSet35Index8;
    public static final int attrSet38Index17;

    public static final int drawerStyleableIndex1;
    public static final int spinnerStyleableIndex33;
    public static final int attrSet13Index3;
    /**
     * Skips 5, which holds 2130969364. attrSet20[6] is 2130969429.
     */
    public static final int attrSet20Index6;
    public static final int attrSet29Index5;
    public static final int attrSet35Index9;
    public static final int attrSet38Index18;

    public static final int drawerStyleableIndex2;
    public static final int spinnerStyleableIndex34;
    public static final int attrSet13Index4;
    public static final int attrSet20Index7;
    public static final int attrSet29Index6;
    public static final int attrSet35Index10;
    public static final int attrSet38Index19;

    public static final int drawerStyleableIndex3;
    public static final int spinnerStyleableIndex35;
    public static final int attrSet13Index5;
    public static final int attrSet20Index8;
    public static final int attrSet29Index7;
    public static final int attrSet35Index11;
    public static final int attrSet38Index20;

    public static final int drawerStyleableIndex4;
    public static final int spinnerStyleableIndex36;
    public static final int attrSet13Index6;
    public static final int attrSet20Index9;
    public static final int attrSet29Index8;
    public static final int attrSet35Index12;
    public static final int attrSet38Index21;

    /**
     * final fixes only the array reference, not its entries. Every reader gets the same instance,
     * so a write to any entry is seen by all code that reads that array afterwards.
     */
    public static final int[] actionBarStyleable;
    public static final int[] tabLayoutStyleable;
    public static final int[] dialogStyleable;
    public static final int[] drawerStyleable;
    public static final int[] menuStyleable;
    public static final int[] spinnerStyleable;

    /**
     * attrSet arrays are numbered from 07 to 39 without a gap. Each attrSetNN pairs only with the
     * attrSetNNIndexM fields that carry the same number.
     */
    public static final int[] attrSet07;
    public static final int[] attrSet08;
    public static final int[] attrSet09;
    public static final int[] attrSet10;
    public static final int[] attrSet11;
    public static final int[] attrSet12;
    public static final int[] attrSet13;
    public static final int[] attrSet14;
    public static final int[] attrSet15;
    public static final int[] attrSet16;
    public static final int[] attrSet17;
    public static final int[] attrSet18;
    public static final int[] attrSet19;
    public static final int[] attrSet20;
    public static final int[] attrSet21;
    public static final int[] attrSet22;
    public static final int[] attrSet23;
    public static final int[] attrSet24;
    public static final int[] attrSet25;
    public static final int[] attrSet26;
    public static final int[] attrSet27;
    public static final int[] attrSet28;
    public static final int[] attrSet29;
    public static final int[] attrSet30;
    public static final int[] attrSet31;
    public static final int[] attrSet32;
    public static final int[] attrSet33;
    public static final int[] attrSet34;
    public static final int[] attrSet35;
    public static final int[] attrSet36;
    public static final int[] attrSet37;
    public static final int[] attrSet38;
    public static final int[] attrSet39;

    static {
        // This block runs once, when the class is first initialized and before any field can be
        // read from outside. The order of assignments inside it does not matter, because no value
        // is computed from another field.
        drawerStyleableIndex5 = 5;
        spinnerStyleableIndex37 = 37;
        attrSet13Index7 = 7;
        attrSet29Index9 = 9;
        attrSet35Index13 = 13;
        attrSet38Index22 = 22;

        drawerStyleableIndex6 = 6;
        spinnerStyleableIndex39 = 39;
        attrSet13Index8 = 8;
        attrSet21Index0 = 0;
        attrSet29Index10 = 10;
        attrSet35Index14 = 14;
        attrSet38Index23 = 23;

        drawerStyleableIndex7 = 7;
        spinnerStyleableIndex40 = 40;
        attrSet13Index9 = 9;
        attrSet21Index1 = 1;
        attrSet29Index11 = 11;
        attrSet35Index15 = 15;
        attrSet38Index24 = 24;

        drawerStyleableIndex8 = 8;
        spinnerStyleableIndex41 = 41;
        attrSet13Index10 = 10;
        attrSet21Index2 = 2;
        attrSet29Index12 = 12;
        attrSet35Index16 = 16;
        attrSet38Index25 = 25;

        drawerStyleableIndex9 = 9;
        attrSet13Index11 = 11;
        attrSet21Index3 = 3;
        attrSet29Index13 = 13;
        attrSet35Index17 = 17;
        attrSet38Index26 = 26;

        drawerStyleableIndex10 = 10;
        attrSet07Index0 = 0;
        attrSet13Index12 = 12;
        attrSet21Index4 = 4;
        attrSet29Index14 = 14;
        attrSet35Index18 = 18;
        attrSet38Index27 = 27;

        drawerStyleableIndex11 = 11;
        attrSet07Index1 = 1;
        attrSet13Index15 = 15;
        attrSet21Index5 = 5;
        attrSet29Index15 = 15;
        attrSet35Index19 = 19;
        attrSet38Index28 = 28;

        drawerStyleableIndex12 = 12;
        attrSet07Index2 = 2;
        attrSet13Index16 = 16;
        attrSet21Index6 = 6;
        attrSet29Index16 = 16;
        attrSet35Index20 = 20;
        attrSet38Index29 = 29;

        drawerStyleableIndex13 = 13;
        attrSet07Index3 = 3;
        attrSet21Index7 = 7;
        attrSet29Index17 = 17;
        attrSet35Index21 = 21;
        attrSet38Index30 = 30;

        drawerStyleableIndex14 = 14;
        attrSet07Index4 = 4;
        attrSet14Index0 = 0;
        attrSet21Index8 = 8;
        attrSet29Index18 = 18;
        attrSet35Index22 = 22;
        attrSet38Index31 = 31;

        drawerStyleableIndex15 = 15;
        attrSet07Index5 = 5;
        attrSet21Index9 = 9;
        attrSet29Index19 = 19;
        attrSet35Index23 = 23;
        attrSet38Index32 = 32;

        drawerStyleableIndex16 = 16;
        attrSet07Index6 = 6;
        attrSet15Index0 = 0;
        attrSet29Index20 = 20;
        attrSet35Index24 = 24;
        attrSet38Index33 = 33;

        attrSet15Index1 = 1;
        attrSet22Index0 = 0;
        attrSet35Index25 = 25;
        attrSet38Index34 = 34;

        menuStyleableIndex3 = 3;
        attrSet08Index0 = 0;
        attrSet22Index1 = 1;
        attrSet30Index0 = 0;
        attrSet38Index35 = 35;

        attrSet08Index1 = 1;
        attrSet16Index0 = 0;
        attrSet22Index2 = 2;
        attrSet36Index0 = 0;
        attrSet38Index36 = 36;

        spinnerStyleableIndex0 = 0;
        attrSet16Index1 = 1;
        attrSet22Index3 = 3;
        attrSet31Index0 = 0;
        attrSet36Index1 = 1;
        attrSet38Index37 = 37;

        spinnerStyleableIndex1 = 1;
        attrSet09Index0 = 0;
        attrSet16Index2 = 2;
        attrSet22Index4 = 4;
        attrSet36Index2 = 2;
        attrSet38Index38 = 38;

        spinnerStyleableIndex2 = 2;
        attrSet09Index1 = 1;
        attrSet22Index5 = 5;
        attrSet32Index0 = 0;
        attrSet36Index3 = 3;
        attrSet38Index39 = 39;

        spinnerStyleableIndex3 = 3;
        attrSet09Index2 = 2;
        attrSet17Index0 = 0;
        attrSet22Index6 = 6;
        attrSet36Index4 = 4;
        attrSet38Index40 = 40;

        spinnerStyleableIndex4 = 4;
        attrSet22Index10 = 10;
        attrSet33Index0 = 0;
        attrSet36Index5 = 5;
        attrSet38Index41 = 41;

        spinnerStyleableIndex5 = 5;
        attrSet10Index0 = 0;
        attrSet18Index0 = 0;
        attrSet22Index11 = 11;
        attrSet33Index1 = 1;
        attrSet36Index6 = 6;
        attrSet38Index42 = 42;

        spinnerStyleableIndex6 = 6;
        attrSet10Index1 = 1;
        attrSet18Index1 = 1;
        attrSet33Index2 = 2;
        attrSet36Index7 = 7;
        attrSet38Index43 = 43;

        spinnerStyleableIndex7 = 7;
        attrSet10Index2 = 2;
        attrSet18Index2 = 2;
        attrSet23Index0 = 0;
        attrSet33Index3 = 3;
        attrSet36Index8 = 8;
        attrSet38Index44 = 44;

        spinnerStyleableIndex8 = 8;
        attrSet10Index3 = 3;
        attrSet18Index3 = 3;
        attrSet23Index1 = 1;
        attrSet33Index4 = 4;
        attrSet36Index9 = 9;
        attrSet38Index45 = 45;

        spinnerStyleableIndex9 = 9;
        attrSet10Index4 = 4;
        attrSet18Index4 = 4;
        attrSet33Index5 = 5;
        attrSet36Index10 = 10;
        attrSet38Index46 = 46;

        spinnerStyleableIndex10 = 10;
        attrSet10Index5 = 5;
        attrSet18Index5 = 5;
        attrSet24Index0 = 0;
        attrSet33Index6 = 6;
        attrSet36Index12 = 12;
        attrSet38Index47 = 47;

        spinnerStyleableIndex11 = 11;
        attrSet10Index6 = 6;
        attrSet18Index6 = 6;
        attrSet24Index1 = 1;
        attrSet33Index7 = 7;
        attrSet36Index14 = 14;
        attrSet38Index48 = 48;

        actionBarStyleableIndex0 = 0;
        spinnerStyleableIndex12 = 12;
        attrSet10Index7 = 7;
        attrSet18Index7 = 7;
        attrSet33Index8 = 8;
        attrSet38Index49 = 49;

        actionBarStyleableIndex1 = 1;
        spinnerStyleableIndex13 = 13;
        attrSet10Index8 = 8;
        attrSet18Index8 = 8;
        attrSet25Index0 = 0;
        attrSet33Index9 = 9;
        attrSet37Index0 = 0;
        attrSet38Index50 = 50;

        actionBarStyleableIndex2 = 2;
        spinnerStyleableIndex14 = 14;
        attrSet10Index9 = 9;
        attrSet18Index9 = 9;
        attrSet25Index1 = 1;
        attrSet38Index51 = 51;

        actionBarStyleableIndex3 = 3;
        spinnerStyleableIndex15 = 15;
        attrSet10Index10 = 10;
        attrSet18Index10 = 10;
        attrSet34Index0 = 0;
        attrSet38Index0 = 0;
        attrSet38Index52 = 52;

        actionBarStyleableIndex4 = 4;
        spinnerStyleableIndex16 = 16;
        attrSet10Index11 = 11;
        attrSet18Index11 = 11;
        attrSet26Index0 = 0;
        attrSet34Index1 = 1;
        attrSet38Index1 = 1;
        attrSet38Index53 = 53;

        actionBarStyleableIndex5 = 5;
        spinnerStyleableIndex17 = 17;
        attrSet10Index12 = 12;
        attrSet18Index12 = 12;
        attrSet26Index1 = 1;
        attrSet34Index2 = 2;
        attrSet38Index2 = 2;
        attrSet38Index54 = 54;

        actionBarStyleableIndex6 = 6;
        spinnerStyleableIndex18 = 18;
        attrSet10Index13 = 13;
        attrSet18Index13 = 13;
        attrSet26Index2 = 2;
        attrSet34Index3 = 3;
        attrSet38Index3 = 3;
        attrSet38Index57 = 57;

        actionBarStyleableIndex7 = 7;
        spinnerStyleableIndex19 = 19;
        attrSet10Index14 = 14;
        attrSet18Index14 = 14;
        attrSet34Index4 = 4;
        attrSet38Index4 = 4;
        attrSet38Index58 = 58;

        spinnerStyleableIndex20 = 20;
        attrSet10Index15 = 15;
        attrSet18Index15 = 15;
        attrSet27Index0 = 0;
        attrSet34Index5 = 5;
        attrSet38Index5 = 5;
        attrSet38Index59 = 59;

        tabLayoutStyleableIndex0 = 0;
        spinnerStyleableIndex21 = 21;
        attrSet10Index16 = 16;
        attrSet18Index16 = 16;
        attrSet27Index1 = 1;
        attrSet34Index6 = 6;
        attrSet38Index6 = 6;
        attrSet38Index60 = 60;

        tabLayoutStyleableIndex1 = 1;
        spinnerStyleableIndex22 = 22;
        attrSet10Index17 = 17;
        attrSet18Index19 = 19;
        attrSet27Index2 = 2;
        attrSet34Index7 = 7;
        attrSet38Index7 = 7;
        attrSet38Index61 = 61;

        spinnerStyleableIndex23 = 23;
        attrSet18Index20 = 20;
        attrSet38Index8 = 8;
        attrSet38Index62 = 62;

        dialogStyleableIndex0 = 0;
        spinnerStyleableIndex24 = 24;
        attrSet11Index0 = 0;
        attrSet28Index0 = 0;
        attrSet35Index0 = 0;
        attrSet38Index9 = 9;
        attrSet38Index63 = 63;

        dialogStyleableIndex1 = 1;
        spinnerStyleableIndex25 = 25;
        attrSet11Index1 = 1;
        attrSet19Index0 = 0;
        attrSet28Index1 = 1;
        attrSet35Index1 = 1;
        attrSet38Index10 = 10;
        attrSet38Index64 = 64;

        dialogStyleableIndex2 = 2;
        spinnerStyleableIndex26 = 26;
        attrSet19Index1 = 1;
        attrSet28Index2 = 2;
        attrSet35Index2 = 2;
        attrSet38Index11 = 11;

        dialogStyleableIndex3 = 3;
        spinnerStyleableIndex27 = 27;
        attrSet12Index0 = 0;
        attrSet19Index2 = 2;
        attrSet35Index3 = 3;
        attrSet38Index12 = 12;
        attrSet39Index0 = 0;

        dialogStyleableIndex4 = 4;
        spinnerStyleableIndex28 = 28;
        attrSet12Index1 = 1;
        attrSet29Index0 = 0;
        attrSet35Index4 = 4;
        attrSet38Index13 = 13;
        attrSet39Index1 = 1;

        dialogStyleableIndex5 = 5;
        spinnerStyleableIndex29 = 29;
        attrSet20Index1 = 1;
        attrSet29Index1 = 1;
        attrSet35Index5 = 5;
        attrSet38Index14 = 14;
        attrSet39Index2 = 2;

        dialogStyleableIndex6 = 6;
        spinnerStyleableIndex30 = 30;
        attrSet13Index0 = 0;
        attrSet20Index2 = 2;
        attrSet29Index2 = 2;
        attrSet35Index6 = 6;
        attrSet38Index15 = 15;

        spinnerStyleableIndex31 = 31;
        attrSet13Index1 = 1;
        attrSet20Index3 = 3;
        attrSet29Index3 = 3;
        attrSet35Index7 = 7;
        attrSet38Index16 = 16;

        drawerStyleableIndex0 = 0;
        spinnerStyleableIndex32 = 32;
        attrSet13Index2 = 2;
        attrSet20Index4 = 4;
        attrSet29Index4 = 4;
        attrSet35Index8 = 8;
        attrSet38Index17 = 17;

        drawerStyleableIndex1 = 1;
        spinnerStyleableIndex33 = 33;
        attrSet13Index3 = 3;
        attrSet20Index6 = 6;
        attrSet29Index5 = 5;
        attrSet35Index9 = 9;
        attrSet38Index18 = 18;

        drawerStyleableIndex2 = 2;
        spinnerStyleableIndex34 = 34;
        attrSet13Index4 = 4;
        attrSet20Index7 = 7;
        attrSet29Index6 = 6;
        attrSet35Index10 = 10;
        attrSet38Index19 = 19;

        drawerStyleableIndex3 = 3;
        spinnerStyleableIndex35 = 35;
        attrSet13Index5 = 5;
        attrSet20Index8 = 8;
        attrSet29Index7 = 7;
        attrSet35Index11 = 11;
        attrSet38Index20 = 20;

        drawerStyleableIndex4 = 4;
        spinnerStyleableIndex36 = 36;
        attrSet13Index6 = 6;
        attrSet20Index9 = 9;
        attrSet29Index8 = 8;
        attrSet35Index12 = 12;
        attrSet38Index21 = 21;

        // This array has 8 entries, one for each of actionBarStyleableIndex0 to
        // actionBarStyleableIndex7. Each array here is created as a new object once, during class
        // initialization.
        actionBarStyleable = new int[]{16842964, 16843919, 16844096, 2130968951, 2130968974, 2130969221, 2130969222, 2130969536};

        // Two entries, matching tabLayoutStyleableIndex0 and tabLayoutStyleableIndex1.
        tabLayoutStyleable = new int[]{2130969219, 2130969220};

        // Seven entries, at positions 0 to 6, each with its own index field.
        dialogStyleable = new int[]{2130968651, 2130968661, 2130968663, 2130969090, 2130969301, 2130969366, 2130969686};

        // This array has 18 entries. Its last two, 2130969464 and 2130969467, also appear side by
        // side in spinnerStyleable, attrSet13, attrSet18, attrSet22, attrSet25, attrSet29 and
        // attrSet38.
        drawerStyleable = new int[]{16843039, 16843840, 2130968659, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969067, 2130969377, 2130969379, 2130969380, 2130969383, 2130969464, 2130969467};

        // Thirteen entries, of which only position 3 has an index field.
        menuStyleable = new int[]{16843071, 16843072, 2130968713, 2130968714, 2130968715, 2130968717, 2130968718, 2130968719, 2130968864, 2130968865, 2130968867, 2130968868, 2130968870};

        // This array has 42 entries. Inserting or removing one would shift every later position
        // and leave the matching spinnerStyleableIndex fields pointing at the wrong entries.
        spinnerStyleable = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968771, 2130968772, 2130968775, 2130968776, 2130968778, 2130968779, 2130968780, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968793, 2130968794, 2130968795, 2130968797, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968963, 2130969080, 2130969093, 2130969097, 2130969440, 2130969464, 2130969467, 2130969496, 2130969613, 2130969617};

        // Seven entries, with 2130968770 first.
        attrSet07 = new int[]{2130968770, 2130968789, 2130968790, 2130968791, 2130969459, 2130969503, 2130969504};

        attrSet08 = new int[]{2130968809, 2130968812};

        attrSet09 = new int[]{2130968810, 2130969293, 2130969460};

        // This array has 18 entries, each named by one of attrSet10Index0 to attrSet10Index17.
        attrSet10 = new int[]{2130968824, 2130968825, 2130968871, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130969304, 2130969446, 2130969448, 2130969537, 2130969638, 2130969640, 2130969641, 2130969652};

        attrSet11 = new int[]{2130969163, 2130969164};

        attrSet12 = new int[]{2130968668, 2130968669};

        // Has 17 entries; attrSet13Index0 to attrSet13Index12, attrSet13Index15 and
        // attrSet13Index16 point into it. Position 13 holds 2130969464.
        attrSet13 = new int[]{16842766, 2130968659, 2130968660, 2130968679, 2130968951, 2130968963, 2130968990, 2130968991, 2130969080, 2130969091, 2130969303, 2130969420, 2130969440, 2130969464, 2130969467, 2130969496, 2130969683};

        attrSet14 = new int[]{2130968668};

        attrSet15 = new int[]{2130969140, 2130969227};

        attrSet16 = new int[]{16843017, 16843264, 2130969053};

        attrSet17 = new int[]{16843296};

        // This array has 21 entries. Its first entry equals actionBarStyleable[0], and its
        // positions 1 to 4 hold the same values as attrSet21[0] to attrSet21[3].
        attrSet18 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968659, 2130968660, 2130968880, 2130968951, 2130969092, 2130969094, 2130969095, 2130969096, 2130969098, 2130969099, 2130969440, 2130969464, 2130969467, 2130969538, 2130969539};

        attrSet19 = new int[]{2130968769, 2130969459, 2130969504};

        // Ten entries; positions 0 and 5 have no index field.
        attrSet20 = new int[]{16843277, 2130968909, 2130968910, 2130968911, 2130968912, 2130969364, 2130969429, 2130969713, 2130969714, 2130969715};

        attrSet21 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969122, 2130969133, 2130969134, 2130969141, 2130969142, 2130969146};

        // This array has 12 entries. It ends with 2130969538 and 2130969539, the same pair found
        // at attrSet18[19] and attrSet18[20].
        attrSet22 = new int[]{16843237, 2130968716, 2130968771, 2130968773, 2130968774, 2130968775, 2130969440, 2130969464, 2130969467, 2130969532, 2130969538, 2130969539};

        attrSet23 = new int[]{2130968710, 2130969684};

        // Same contents as attrSet23, but built as a separate array.
        attrSet24 = new int[]{2130968710, 2130969684};

        attrSet25 = new int[]{2130969464, 2130969467};

        attrSet26 = new int[]{16843958, 16844159, 2130969225};

        attrSet27 = new int[]{16842804, 16844159, 2130969225};

        attrSet28 = new int[]{2130969358, 2130969543, 2130969639};

        // This array has 23 entries, and index fields cover positions 0 to 20.
        attrSet29 = new int[]{16842964, 16842973, 16843039, 2130968951, 2130969072, 2130969120, 2130969124, 2130969126, 2130969127, 2130969128, 2130969129, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969143, 2130969146, 2130969308, 2130969464, 2130969467};

        attrSet30 = new int[]{2130969293};

        attrSet31 = new int[]{2130969112};

        attrSet32 = new int[]{2130968675};

        // Ten entries, all named.
        attrSet33 = new int[]{2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885};

        attrSet34 = new int[]{16843039, 2130968609, 2130968624, 2130968656, 2130968659, 2130968660, 2130968951, 2130969299};

        // This array has 26 entries, and the attrSet35IndexN fields cover all of them.
        attrSet35 = new int[]{2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969579, 2130969580, 2130969581};

        // This array has 16 entries. Positions 11, 13 and 15 have no index field.
        attrSet36 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969036, 2130969045, 2130969587, 2130969616};

        attrSet37 = new int[]{2130969614};

        // This array has 65 entries, at positions 0 to 64, making it the longest one here.
        attrSet38 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968975, 2130969074, 2130969075, 2130969076, 2130969077, 2130969084, 2130969085, 2130969086, 2130969087, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969403, 2130969404, 2130969405, 2130969416, 2130969417, 2130969418, 2130969464, 2130969467, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969547, 2130969548, 2130969549};

        // Three entries; the first equals spinnerStyleable[0].
        attrSet39 = new int[]{16842804, 2130968961, 2130968962};
    }
}

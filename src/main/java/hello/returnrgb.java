/*
 * Builds a nine-entry int array for one cell of a 3×3 grid and returns its entries through nine
 * getters. The constructor turns the cell's column and row into a cell number from 0 to 8. It
 * rotates the slot order by the seed and picks one of nine blocks by where the cell number falls
 * in that rotation. The level then chooses a fixed pattern that fills every slot with either a
 * constant or the caller's value at that same index. All the work is done once, in the
 * constructor; the getters only read the finished array, and if no pattern ran they return the
 * starting values.
 */
package hello;

/**
 * Each instance gets its own clr array, because the field initializer runs once per object.
 * Building one cell therefore never changes the values held by another instance.
 */
public class returnrgb {

    /**
     * xx and yy keep the constructor's x and y, level selects the case, and mrandom keeps the
     * seed. idx0 through idx8 hold the seed-rotated slot numbers, and j holds the cell number
     * taken from xx and yy. None of these fields is read after the constructor returns; the
     * getters use clr alone.
     */
    int xx,yy,level,mrandom,idx1,idx2,idx3,idx4,idx5,idx6,idx7,idx8,idx0,j;
    
    /**
     * These starting values survive only when level matches no case. Only index 7 holds a
     * different value from the other eight. Every case below assigns all nine slots, idx0 through
     * idx8, and for an in-range seed those slots cover each index once.
     */
    int[] clr ={0x00FF000F,0x00FF000F,0x00FF000F,0x00FF000F,0x00FF000F,0x00FF000F,0x00FF000F,0x00FF00CC,0x00FF000F};

    /**
     * For every index to land in 0..8, seed must be in 0..8. Outside that range the wrap below
     * no longer covers it, and clr or aray is indexed out of bounds or no block matches. aray
     * needs at least nine entries whenever the chosen case reads from it. It may only be null when
     * the case uses constants alone.
     */
    public returnrgb(int x, int y, int level, int[] aray, int seed) {
        // The inputs are stored as given, with no checks. aray is never kept in a field; it is
        // only read inside the cases, and its ints are copied into clr by value, so the caller
        // keeps its own array.
        xx = x;
        yy = y;
        this.level = level;
        mrandom = seed;
        // Each idxk works out to (seed + k) mod 9, done by subtracting 9 once instead of using %.
        // With seed 7: idx0 = 7, idx1 = 8, idx2 = 0, idx3 = 1, and so on up to idx8 = 6. The nine
        // results are a rotation of 0..8, so they are all different. That is what lets the else-if
        // chain below match exactly one block and lets each case write every slot exactly once.
        if(mrandom > 8)
            idx0 = (mrandom-9);
        else
            idx0 = mrandom;
        if(mrandom+1 > 8)
            idx1 = (mrandom+1-9);
        else
            idx1 = mrandom+1;
        if(mrandom+2 > 8)
            idx2 = (mrandom+2-9);
        else
            idx2 = mrandom+2;
        if(mrandom+3 > 8)
            idx3 = (mrandom+3-9);
        else
            idx3 = mrandom+3;
        if(mrandom+4 > 8)
            idx4 = (mrandom+4-9);
        else
            idx4 = mrandom+4;
        if(mrandom+5 > 8)
            idx5 = (mrandom+5-9);
        else
            idx5 = mrandom+5;
        if(mrandom+6 > 8)
            idx6 = (mrandom+6-9);
        else
            idx6 = mrandom+6;
        if(mrandom+7 > 8)
            idx7 = (mrandom+7-9);
        else
            idx7 = mrandom+7;
        // For any seed of 1 or more, idx8 is seed + 8 - 9 = seed - 1, the slot just before idx0 in
        // the rotation; with seed 0 it stays 8.
        if(mrandom+8 > 8)
            idx8 = (mrandom+8-9);
        else
            idx8 = mrandom+8;
        //first block 0
        //2nd block 1
        //3rd block 2
        //4th block 3
        //5th block 4
        //6th block 5
        //7th block 6
        //8th block 7
        //9th block 8
        if(xx==0 & yy==0)
            j = 0;
        // Together these tests give j = yy * 3 + xx for xx and yy in 0..2; for example x = 1, y =
        // 2 gives j = 7. The single & evaluates both comparisons, but here it gives the same
        // result as &&. The ifs are not chained, yet at most one can match. When none matches, j
        // keeps its field default of 0, so the cell is handled like (0, 0).
        if(xx==1 & yy==0)
            j = 1;
        if(xx==2 & yy==0)
            j = 2;
        if(xx==0 & yy==1)
            j = 3;
        if(xx==1 & yy==1)
            j = 4;
        if(xx==2 & yy==1)
            j = 5;
        if(xx==0 & yy==2)
            j = 6;
        if(xx==1 & yy==2)
            j = 7;
        if(xx==2 & yy==2)
            j = 8;
        //first block 0
        if(j==idx0)
        {
            // This block runs when j equals idx0, which happens when the cell number equals the
            // seed itself, as with seed 4 and cell (1, 1). In general the block number is (j -
            // seed) mod 9. For example, seed 7 with cell (1, 0) gives j = 1 and lands in block 3,
            // because idx3 = 1. Inside every block the level picks one of six patterns.
            switch (level) {
            case 1:
            {
                // An aray slot reads and writes the same index, because both sides use idxk. A
                // copied value therefore stays at its own position, while each constant moves with
                // the seed. With seed 0 and level 1, entries 0–2 and 6–8 come from aray and
                // entries 3–5 become constants.
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                // Worked case: with seed 3, idx5 = 8, so this constant goes into clr[8], which
                // getclr9 returns.
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = aray[idx8];
                break;
            }
            case 2:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                // In this block, level 2 differs from level 1 only at idx3; all six aray slots and
                // the other two constants are the same.
                clr[idx3]      = 0x00FFFFF0;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = aray[idx8];
            
                break;
            }
            case 3:
            {
                // This pattern reads nothing from aray. Eight slots get one shared value and only
                // idx5 gets a second one.
                clr[idx0]      = 0x00FF000F;
                clr[idx1]      = 0x00FF000F;
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = 0x00FF000F;
                clr[idx7]      = 0x00FF000F;
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                // Level 4 here is made of nine constants, so the result depends only on the seed,
                // which decides where each constant lands.
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00FFDD0F;    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00FFD000;
                clr[idx4]      = 0x00EEEEEE;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = 0x003BB9FF;    
                clr[idx7]      = 0x00800517;    
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            case 5:
            {
                // Level 5 uses only constants too, with the second value at idx4 and idx6 instead
                // of idx5.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00FF000F;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                // Level 6 here is also constants only; it matches level 4 except at idx4, idx5 and
                // idx6.
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00FFDD0F;    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00FFD000;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x0000FFFF;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00800517;   
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            // Any level outside 1..6, including 0 and negative values, changes nothing, so all
            // nine entries keep their starting values.
            default:
                break;
            }
        }   
        //2nd block 1
        else if(j == idx1)
        {
            // This block is reached when j = (seed + 1) mod 9, for example seed 0 with cell (1,
            // 0), or seed 8 with cell (0, 0), since 8 + 1 - 9 = 0.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 in this block copy aray at the same slots, idx1, idx2, idx3, idx5
                // and idx7, and both put 0x00330099 at idx4 and idx8. They differ only in the
                // constants at idx0 and idx6.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = 0x00330099;
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x00FF000F;
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x00FFFF00;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = 0x00330099;
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x003BB9FF;
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
            
                break;
            }
            case 3:
            {
                // Level 3 here uses constants only, with 0x00330099 at idx4 and the shared value
                // in the other eight slots.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00FF000F;
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                // Level 4 in this block is nine constants, so aray is not read.
                clr[idx0]      = 0x0000FF00;    
                clr[idx1]      = 0x0000FF0F;    
                clr[idx2]      = 0x00FF0F0F;
                
                clr[idx3]      = 0x00FF340F;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x00FF00FF;
                
                clr[idx6]      = 0x0025587E;
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00800517;
                break;
            }
            case 5:
            {
                // Level 5 here places 0x00330099 only at idx6; every other slot gets the shared
                // value.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                // Level 6 is constants only; it puts 0x00330099 at idx6, the same slot level 5
                // uses.
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00FFDD0F;    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00FFD000;
                clr[idx4]      = 0x00EEEEEE;
                clr[idx5]      = 0x00FFDDEE;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00800517;    
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            default:
                break;
            }
        }
        //3rd block 2
        else if(j == idx2)
        {
            // This block is reached when j = (seed + 2) mod 9. For example, seed 5 with cell (1,
            // 2) gives j = 7, and idx2 = 5 + 2 = 7.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 both copy aray at idx1, idx3, idx4 and idx5, and both put
                // 0x00330099 at idx2, idx6 and idx7. Only the constants at idx0 and idx8 differ.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;    
                clr[idx8]      = 0x00FFFF00;
            
                break;
            }
            case 3:
            {
                // Level 3 here is constants only, with the second value at idx5.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = 0x00FF000F;
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                // Level 4 is nine constants, so aray is not read for this block and level.
                clr[idx0]      = 0x003BB9FF;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FFFF00;
                
                clr[idx3]      = 0x0FF00DEE;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = 0x00FFDD0F;    
                clr[idx7]      = 0x00FF5678;    
                clr[idx8]      = 0x00FF564F;
                break;
            }
            case 5:
            {
                // Level 5 reads aray only at idx6. The spaces before the bracket on that line make
                // no difference to the array access.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = aray   [idx6];
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                // Level 6 also reads aray only at idx6 and puts 0x00330099 at idx1, idx4 and idx5.
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00FFD000;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];
                clr[idx7]      = 0x00800517;    
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            default:
                break;
            }
        }
        //4th block 3
        else if(j == idx3)
        {
            // This block is reached when j = (seed + 3) mod 9. For example, with seed 7 and cell
            // (1, 0), idx3 = 7 + 3 - 9 = 1, which equals j.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 both copy aray at idx2 through idx7 and put 0x00330099 at idx8.
                // They differ only at idx0 and idx1.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00FFDD0F;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
            
                break;
            }
            case 3:
            {
                // Level 3 is constants only, with the second value at idx8.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00FF000F;    
                clr[idx7]      = 0x00FF000F;    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 4:
            {
                // Level 4 is nine constants, one per slot; aray is not read.
                clr[idx0]      = 0x00555555;    
                clr[idx1]      = 0x00FF6754;    
                clr[idx2]      = 0x00FFFFFF;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FFEE0F;
                clr[idx5]      = 0x00FFDCFF;
                
                clr[idx6]      = 0x00FF0E44;    
                clr[idx7]      = 0x00FFF00F;    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 both read aray at idx1, idx4 and idx6 and both put 0x00330099 at
                // idx3. The constants in the remaining slots differ between the two levels.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = 0x00FF000F;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00F0FF0F;
                
                clr[idx6]      = aray[idx6];
                clr[idx7]      = 0x00800517;    
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            default:
                break;
            }
        }
        //5th block 4
        else if(j == idx4)
        {
            // This block is reached when j = (seed + 4) mod 9. Seed 0 with the centre cell (1, 1)
            // picks it, because j = 4 = idx4.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 both copy aray at idx1, idx4, idx5 and idx8 and both put
                // 0x00330099 at idx2, idx6 and idx7. They differ only at idx0 and idx3.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;   
                clr[idx8]      = aray[idx8];
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x00DD00FE;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x00EE0000;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;   
                clr[idx8]      = aray[idx8];
            
                break;
            }
            case 3:
            {
                // Levels 3 and 4 read aray only at idx4, so the entry at index (seed + 4) mod 9
                // keeps the caller's value.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                clr[idx0]      = 0x00FF2222;    
                clr[idx1]      = 0x00FFEE0F;    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x00FF0000;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x0000000F;
                
                clr[idx6]      = 0x00330099;
                clr[idx7]      = 0x00330099;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 read aray at idx4 and idx6 and put 0x00330099 at idx5 and idx7.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];
                clr[idx7]      = 0x00330099;    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x007D1B7E;    
                clr[idx1]      = 0x00FFDD0F;    
                clr[idx2]      = 0x00F0FF00;
                
                clr[idx3]      = 0x00FFD000;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];
                clr[idx7]      = 0x00330099;    
                clr[idx8]      = 0x00FFFF00;
                break;
            }
            default:
                break;
            }
        }
        //6th block 5
        else if(j == idx5)
        {
            // This block is reached when j = (seed + 5) mod 9. Levels 1 to 4 here are written the
            // same way: seven slots copy aray, and idx5 and idx8 get 0x00330099. So in this block
            // those four levels give identical results.
            switch (level) {
            case 1:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 2:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
            
                break;
            }
            case 3:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 4:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 both copy aray at idx4 through idx7 and put 0x00330099 at idx1,
                // idx2 and idx8. They differ only at idx0 and idx3.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x00FFDDEF;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = 0x003BB9FF;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00330099;
                break;
            }
            default:
                break;
            }
        }
        //7th block 6
        else if(j == idx6)
        {
            // This block is reached when j = (seed + 6) mod 9. For example, with seed 3 and cell
            // (0, 0), idx6 = 3 + 6 - 9 = 0.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 match in every slot except idx8. Both put 0x00330099 at idx0 and
                // idx3 and copy aray everywhere else apart from idx8.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x0000000F;
            
                break;
            }
            case 3:
            {
                // Levels 3 and 4 both put 0x00330099 at idx0, idx1 and idx3 and copy aray at idx2,
                // idx4, idx6 and idx7. They differ only at idx5 and idx8.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00FFFF00;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = 0x00FF00F0;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 both copy aray at idx1, idx3, idx4 and idx6 and put 0x00330099 at
                // idx2 and idx5. Only idx0, idx7 and idx8 differ.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = 0x00FF000F;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x00FFDDEE;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = 0x00330099;
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = 0x00330099;
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = 0x00FF0F00;   
                clr[idx8]      = 0x00FFF00F;
                break;
            }
            default:
                break;
            }
        }
        //8th block 7
        else if(j == idx7)
        {
            // This block is reached when j = (seed + 7) mod 9. For example, with seed 2 and cell
            // (0, 0), idx7 = 2 + 7 - 9 = 0.
            switch (level) {
            case 1:
            {
                // Levels 1 and 2 both put 0x00330099 at idx0 and idx1 and copy aray at idx2 and
                // idx5 through idx8. They differ only at idx3 and idx4.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = aray[idx8];
                break;
            }
            case 2:
            {
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x00330099;    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00FDDD0F;
                clr[idx4]      = 0x00F00000;
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = aray[idx8];
            
                break;
            }
            case 3:
            {
                // Level 3 is constants only, with 0x00330099 at idx0 alone.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00FF000F;    
                clr[idx7]      = 0x00FF000F;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                // Level 4 is nine constants, so aray is not read.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = 0x003BB9FF;    
                clr[idx2]      = 0x003BB000;
                
                clr[idx3]      = 0x0000DDEE;
                clr[idx4]      = 0x00FF00EF;
                clr[idx5]      = 0x00FF0DEF;
                
                clr[idx6]      = 0x00FFCCDF;    
                clr[idx7]      = 0x00FFC000;    
                clr[idx8]      = 0x00FFFFFF;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 are written identically in this block. Both put 0x00330099 at
                // idx0 and idx3 and copy the other seven slots from aray.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];   
                clr[idx8]      = aray[idx8];
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];   
                clr[idx8]      = aray[idx8];
                break;
            }
            default:
                break;
            }
        }
        //9th block 8
        else if(j == idx8)
        {
            // This block is reached when j = (seed + 8) mod 9. That is j = seed - 1 for any seed
            // of 1 or more, or j = 8 with seed 0. For in-range seeds, reaching this block means
            // none of the eight earlier blocks matched.
            switch (level) {
            case 1:
            {
            // Levels 1 and 2 are written identically in this block. Both put 0x00330099 at idx3
            // and idx4 and copy the other seven slots from aray.
            clr[idx0]      = aray[idx0];    
            clr[idx1]      = aray[idx1];    
            clr[idx2]      = aray[idx2];
            
            clr[idx3]      = 0x00330099;
            clr[idx4]      = 0x00330099;
            clr[idx5]      = aray[idx5];
            
            clr[idx6]      = aray[idx6];    
            clr[idx7]      = aray[idx7];    
            clr[idx8]      = aray[idx8];
                break;
            }
            case 2:
            {
                clr[idx0]      = aray[idx0];    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = 0x00330099;
                clr[idx4]      = 0x00330099;
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = aray[idx7];    
                clr[idx8]      = aray[idx8];
            
                break;
            }
            case 3:
            {
                // Level 3 is constants only, with 0x00330099 at idx6 alone.
                clr[idx0]      = 0x00FF000F;    
                clr[idx1]      = 0x00FF000F;    
                clr[idx2]      = 0x00FF000F;
                
                clr[idx3]      = 0x00FF000F;
                clr[idx4]      = 0x00FF000F;
                clr[idx5]      = 0x00FF000F;
                
                clr[idx6]      = 0x00330099;    
                clr[idx7]      = 0x00FF000F;   
                clr[idx8]      = 0x00FF000F;
                break;
            }
            case 4:
            {
                // Level 4 is nine constants, so aray is not read.
                clr[idx0]      = 0x00FFCCCF;    
                clr[idx1]      = 0x00FF00CF;    
                clr[idx2]      = 0x00DDD00F;
                
                clr[idx3]      = 0x00DF000F;
                clr[idx4]      = 0x00EEF00F;
                clr[idx5]      = 0x00F0000F;
                
                clr[idx6]      = 0x00330099;    
                clr[idx7]      = 0x00FF3333;    
                clr[idx8]      = 0x00FEEEEF;
                break;
            }
            case 5:
            {
                // Levels 5 and 6 are written identically in this block. Both put 0x00330099 at
                // idx0, idx7 and idx8 and copy idx1 through idx6 from aray.
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = 0x00330099;   
                clr[idx8]      = 0x00330099;
                break;
            }
            case 6:
            {
                clr[idx0]      = 0x00330099;    
                clr[idx1]      = aray[idx1];    
                clr[idx2]      = aray[idx2];
                
                clr[idx3]      = aray[idx3];
                clr[idx4]      = aray[idx4];
                clr[idx5]      = aray[idx5];
                
                clr[idx6]      = aray[idx6];    
                clr[idx7]      = 0x00330099;   
                clr[idx8]      = 0x00330099;
                break;
            }
            default:
                break;
            }
            
        }
}
    /**
     * Getter number N returns clr[N - 1], so getclr1 reads index 0 and getclr9 reads index 8.
     * Nothing in this class writes clr after the constructor, so repeated calls on the same object
     * return the same value.
     */
    public int getclr1()
    {return clr[0];}
    public int getclr2()
    {return clr[1];}
    public int getclr3()
    {return clr[2];}
    public int getclr4()
    {return clr[3];}
    public int getclr5()
    {return clr[4];}
    public int getclr6()
    {return clr[5];}
    public int getclr7()
    {return clr[6];}
    /**
     * getclr8 reads index 7, the only entry whose starting value differs from the others. It
     * returns that value unchanged when the level matched no case.
     */
    public int getclr8()
    {return clr[7];}
    public int getclr9()
    {return clr[8];}
}

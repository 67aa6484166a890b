/*
 * Turns a Unicode Arabic string into a byte array of single-byte glyph codes in right-to-left
 * display order. Convert first merges a lam followed by an alef form into one ligature char. It
 * then looks each char up in the static CharArray table and picks one of four form codes from
 * whether its neighbours join to it, using isJoining1 and isJoining2. ReverseTest mirrors the
 * sequence, puts digit runs back in reading order, maps Arabic-Indic digits through
 * ReplaceNumbers, and lets GetBytes keep the low eight bits of each char. CharArray is shared by
 * all instances and is filled in at the start of every Convert call.
 */
package com.lorrovo.iarabic;

public class ApexArabic {
   /**
    * rows and columns set the table size and also bound the lookup loops in Convert, so they must
    * match the rows and form columns written into CharArray.
    */
   static int rows = 42, columns = 5;
   /**
    * Each row pairs a Unicode letter or ligature in column 0 with four form codes in columns 1 to
    * 4. Convert picks column 4 when neither neighbour joins, 2 when only the next letter does, 1
    * when only the previous one does, and 3 when both do.
    */
   static char CharArray[][] = new char [rows][columns];
    public ApexArabic()
    {

    }
    /**
     * Returns the glyph bytes for element1 in display order and passes arabicDigit on to
     * ReplaceNumbers. A null element1 throws NullPointerException at trim, and an empty or
     * all-whitespace string yields an empty array. For example, lam then alef becomes the single
     * ligature U+FEFB, which has no neighbours, so column 4 gives 0xBD and the result is the one
     * byte (byte)0xBD.
     */
    public byte[] Convert(String element1, boolean arabicDigit)
    {
        // The table is rewritten with the same values on each call, before any lookup below reads
        // it.
        CharArray[0][0]='\u0630';CharArray[0][1]= 'h';CharArray[0][2]='g';CharArray[0][3]='h';CharArray[0][4]='g';
        CharArray[1][0]='\u062F';CharArray[1][1]= 'f';CharArray[1][2]='e';CharArray[1][3]='f';CharArray[1][4]='e';
        CharArray[2][0]='\u062C';CharArray[2][1]= 'W';CharArray[2][2]='U';CharArray[2][3]='V';CharArray[2][4]='X';
        CharArray[3][0]='\u062D';CharArray[3][1]= '\\';CharArray[3][2]='Y';CharArray[3][3]='Z';CharArray[3][4]='`';
        CharArray[4][0]='\u062E';CharArray[4][1]= 'c';CharArray[4][2]='a';CharArray[4][3]='b';CharArray[4][4]='d';
        CharArray[5][0]='\u0647';CharArray[5][1]= '\u00AA';CharArray[5][2]='\u00A8';CharArray[5][3]='\u00A9';CharArray[5][4]='\u00AB';
        CharArray[6][0]='\u0639';CharArray[6][1]= '\u008A';CharArray[6][2]='\u0088';CharArray[6][3]='\u0089';CharArray[6][4]='\u008B';
        CharArray[7][0]='\u063A';CharArray[7][1]= '\u008E';CharArray[7][2]='\u008C';CharArray[7][3]='\u008D';CharArray[7][4]='\u008F';
        CharArray[8][0]='\u0641';CharArray[8][1]= '\u0092';CharArray[8][2]='\u0090';CharArray[8][3]='\u0091';CharArray[8][4]='\u0093';
        CharArray[9][0]='\u0642';CharArray[9][1]= '\u0096';CharArray[9][2]='\u0094';CharArray[9][3]='\u0095';CharArray[9][4]='\u0097';
        CharArray[10][0]='\u062B';CharArray[10][1]= 'S';CharArray[10][2]='Q';CharArray[10][3]='R';CharArray[10][4]='T';
        CharArray[11][0]='\u0635';CharArray[11][1]= 'w';CharArray[11][2]='u';CharArray[11][3]='v';CharArray[11][4]='x';
        CharArray[12][0]='\u0636';CharArray[12][1]= '~';CharArray[12][2]='y';CharArray[12][3]='z';CharArray[12][4]='|';
        CharArray[13][0]='\u0637';CharArray[13][1]= '\u0083';CharArray[13][2]='\u0081';CharArray[13][3]='\u0082';CharArray[13][4]='\u0080';
        CharArray[14][0]='\u0643';CharArray[14][1]= '\u009A';CharArray[14][2]='\u0098';CharArray[14][3]='\u0099';CharArray[14][4]='\u009B';
        CharArray[15][0]='\u0645';CharArray[15][1]= '\u00A2';CharArray[15][2]='\u00CB';CharArray[15][3]='\u00A1';CharArray[15][4]='\u00A3';
        CharArray[16][0]='\u0646';CharArray[16][1]= '\u00A6';CharArray[16][2]='\u00A4';CharArray[16][3]='\u00A5';CharArray[16][4]='\u00A7';
        CharArray[17][0]='\u062A';CharArray[17][1]= 'O';CharArray[17][2]='M';CharArray[17][3]='N';CharArray[17][4]='P';
        CharArray[18][0]='\u0627';CharArray[18][1]= 'B';CharArray[18][2]='1';CharArray[18][3]='1';CharArray[18][4]='1';
        CharArray[19][0]='\u0644';CharArray[19][1]= '\u009E';CharArray[19][2]='\u009C';CharArray[19][3]='\u009D';CharArray[19][4]='\u009F';
        CharArray[20][0]='\u0628';CharArray[20][1]= 'K';CharArray[20][2]='I';CharArray[20][3]='J';CharArray[20][4]='L';
        CharArray[21][0]='\u064A';CharArray[21][1]= '\u00B0';CharArray[21][2]='\u00AE';CharArray[21][3]='\u00AF';CharArray[21][4]='\u00B1';
        CharArray[22][0]='\u0633';CharArray[22][1]= 'o';CharArray[22][2]='m';CharArray[22][3]='n';CharArray[22][4]='p';
        CharArray[23][0]='\u0634';CharArray[23][1]= 's';CharArray[23][2]='q';CharArray[23][3]='r';CharArray[23][4]='t';
        CharArray[24][0]='\u0638';CharArray[24][1]= '\u0085';CharArray[24][2]='\u0087';CharArray[24][3]='\u0086';CharArray[24][4]='\u0084';
        CharArray[25][0]='\u0632';CharArray[25][1]= 'l';CharArray[25][2]='k';CharArray[25][3]='l';CharArray[25][4]='k';
        CharArray[26][0]='\u0648';CharArray[26][1]= '\u00AD';CharArray[26][2]='\u00AC';CharArray[26][3]='\u00AD';CharArray[26][4]='\u00AC';
        CharArray[27][0]='\u0629';CharArray[27][1]= '\u00B3';CharArray[27][2]='\u00B2';CharArray[27][3]='\u00B2';CharArray[27][4]='\u00B2';
        CharArray[28][0]='\u0649';CharArray[28][1]= '\u00B4';CharArray[28][2]='\u00B5';CharArray[28][3]='\u00B4';CharArray[28][4]='\u00B5';
        CharArray[29][0]='\u0631';CharArray[29][1]= 'j';CharArray[29][2]='i';CharArray[29][3]='j';CharArray[29][4]='i';
        CharArray[30][0]='\u0624';CharArray[30][1]= '\u00BC';CharArray[30][2]='\u00BB';CharArray[30][3]='\u00BC';CharArray[30][4]='\u00BB';
        CharArray[31][0]='\u0621';CharArray[31][1]= '\u00B6';CharArray[31][2]='\u00B6';CharArray[31][3]='\u00B6';CharArray[31][4]='\u00B6';
        CharArray[32][0]='\u0626';CharArray[32][1]= '\u00B9';CharArray[32][2]='\u00B7';CharArray[32][3]='\u00B8';CharArray[32][4]='\u00BA';
        CharArray[33][0]='\u0623';CharArray[33][1]= 'D';CharArray[33][2]='C';CharArray[33][3]='D';CharArray[33][4]='C';
        CharArray[34][0]='\u0622';CharArray[34][1]= 'F';CharArray[34][2]='E';CharArray[34][3]='F';CharArray[34][4]='E';
        CharArray[35][0]='\u0625';CharArray[35][1]= 'H';CharArray[35][2]='G';CharArray[35][3]='H';CharArray[35][4]='G';
        CharArray[36][0]='\uFEFB';CharArray[36][1]= '\u00BE';CharArray[36][2]='\u00BD';CharArray[36][3]='\u00BE';CharArray[36][4]='\u00BD';
        CharArray[37][0]='\uFEF9';CharArray[37][1]= '\u00C4';CharArray[37][2]='\u00C3';CharArray[37][3]='\u00C4';CharArray[37][4]='\u00C3';
        CharArray[38][0]='\uFEF7';CharArray[38][1]= '\u00C1';CharArray[38][2]='\u00C2';CharArray[38][3]='\u00C1';CharArray[38][4]='\u00C2';
        CharArray[39][0]='\uFEF5';CharArray[39][1]= '\u00C0';CharArray[39][2]='\u00BF';CharArray[39][3]='\u00C0';CharArray[39][4]='\u00BF';
        CharArray[40][0]='\u064B';CharArray[40][1]= '=';CharArray[40][2]='=';CharArray[40][3]='=';CharArray[40][4]='=';
        CharArray[41][0]='\u063B';CharArray[41][1]= ' ';CharArray[41][2]=' ';CharArray[41][3]=' ';CharArray[41][4]=' ';

        String Tempreverse = "";
        element1.trim();
        // Merge lam followed by an alef form into a single ligature, skipping the alef
        for(int i=0;i<element1.trim().length();i++)
        {
            // Every index reads the trimmed text, so positions refer to element1 without its
            // leading and trailing whitespace.
            if(element1.trim().charAt(i) == '\u0644')
            {
                // A lam in the last position has no following letter and is copied as is.
                if(i != element1.trim().length()-1)
                {
                    if(element1.trim().charAt(i+1) == '\u0627')
                    {
                            Tempreverse = Tempreverse + '\uFEFB';
                            // i is moved past the alef so the loop's own increment lands on the
                            // char after the pair; lam, alef, beh gives U+FEFB then beh.
                            i++;
                    }
                    else if(element1.trim().charAt(i+1) == '\u0625')
                    {
                            Tempreverse = Tempreverse + '\uFEF9';
                            i++;
                    }
                    else if(element1.trim().charAt(i+1) == '\u0622')
                    {
                            Tempreverse = Tempreverse + '\uFEF5';
                            i++;
                    }
                    else if(element1.trim().charAt(i+1) == '\u0623')
                    {
                            Tempreverse = Tempreverse + '\uFEF7';
                            i++;
                    }
                     else if(element1.trim().charAt(i+1) == '\u0623')
                    {
                            Tempreverse = Tempreverse + '\uFEF7';
                            i++;
                    }
                    else
                            Tempreverse = Tempreverse+(element1.trim().charAt(i));
                }
                else
                    Tempreverse = Tempreverse+(element1.trim().charAt(i));
            }
            else
                Tempreverse = Tempreverse+(element1.trim().charAt(i));
         }

        String Reverse = Tempreverse.trim();
        // temp1 holds exactly one output char per char of the merged text, still in input order;
        // reversal happens later in ReverseTest.
        char [] temp1 = new char[Reverse.length()];
        for(int j=0;j < Tempreverse.trim().length();j++)
        {
            boolean ifFound = false;
            // k keeps -1 only while ifFound stays false, and it is read only after a row was
            // found.
            int k= -1;
                // Rows are scanned top to bottom and all five columns are compared, so the first
                // row holding the char anywhere wins. An input char equal to a form code, such as
                // a space or an ASCII letter, is matched too.
                for (int i = 0; i < rows; i++)
                {
                    for (int j1 = 0; j1 < columns; j1++)
                    {
                        if(ApexArabic.CharArray[i][j1] == Tempreverse.charAt(j) )
                        {
                            ifFound=true;
                            k=i;
                            break;
                        }

                    }

                    // The inner break only leaves the column loop, so this check is needed to stop
                    // the row loop as well and keep k at the matched row.
                    if(ifFound)
                        break;
                }
                // A char found in no row, such as an Arabic-Indic digit or an ASCII digit other
                // than 1, is copied unchanged by the else branch.
                if(ifFound)
                {

                    boolean  first = false, before=false;
                    // first is true when the next char is in isJoining1 or isJoining2; the last
                    // char has no next one, so first stays false for it.
                    if(j != Tempreverse.trim().length()-1)
                    {
                        if(isJoining1(Tempreverse.trim().charAt(j+1)) || isJoining2(Tempreverse.trim().charAt(j+1)))
                                first = true;
                       
                    }


                    if(j==0)
                        before = false;
                    else
                    {
                        // Only isJoining1 is checked here, so a previous letter that is only in
                        // isJoining2, such as alef, does not set before.
                        if(isJoining1(Tempreverse.trim().charAt(j-1)))
                                before = true;
                    }
                    // Trace for beh, beh: the first beh has a joining next letter and no previous
                    // one, giving column 2 'I'. The second has a joining previous letter and no
                    // next one, giving column 1 'K'. After reversal the bytes are 'K' then 'I'.
                    if(!before)
                    {
                        if(!first)
                        {
                            Reverse.replace(Reverse.charAt(j),ApexArabic.CharArray[k][4]);
                            temp1[j]=ApexArabic.CharArray[k][4];
                        }
                        else
                        {
                            Reverse.replace(Reverse.charAt(j),ApexArabic.CharArray[k][2]);
                            temp1[j]=ApexArabic.CharArray[k][2];
                        }
                    }
                    else
                    {
                        if(!first)
                        {
                            Reverse.replace(Reverse.charAt(j),ApexArabic.CharArray[k][1]);
                            temp1[j]=ApexArabic.CharArray[k][1];
                        }
                        else
                        {
                            Reverse.replace(Reverse.charAt(j),ApexArabic.CharArray[k][3]);
                            temp1[j]=ApexArabic.CharArray[k][3];
                        }
                    }

                }
                else
                    temp1[j] = Reverse.charAt(j);

        }   


        // ReverseTest does the mirroring, the digit handling and the byte conversion on temp1.
        return ReverseTest(temp1,arabicDigit);
    }
    /**
     * Casting a char to byte keeps only its low eight bits. Codes up to U+00FF pass through as
     * single bytes, while a char above that range loses its high byte, so an unmatched U+0644
     * becomes 0x44.
     */
    public byte[] GetBytes(char p_charArray[])
    {
        byte p_returnHex[] = new byte[p_charArray.length];
        for(int i=0;i<p_returnHex.length;i++)
        {
            p_returnHex[i]=(byte)p_charArray[i];
        }
        return p_returnHex;
    }
    /**
     * The bound 23 must equal the length of ch1, or the loop misses entries or throws.
     */
    boolean isJoining1(char ch)
    {
        // Lists the letters counted as joining in both directions. Convert checks it for the next
        // char and also uses it alone to decide whether the previous char joins.
        char ch1[]={'\u062C','\u062D','\u062E','\u0647','\u0639','\u063A','\u0641','\u0642','\u062B','\u0635','\u0636','\u0637',
                                '\u0643','\u0645','\u0646','\u062A','\u0644','\u0628','\u064A','\u0633','\u0634','\u0638','\u0626'};
        for(int i=0;i<23;i++)
        {
            if(ch == ch1[i])
                return true;
        }
        return false;
    }
     /**
      * Returns true for the alef forms, the four lam-alef ligatures and the other listed letters,
      * with the bound 17 matching the 17 entries. Convert uses it only for the next char, so these
      * letters can be joined to but never set before for the letter after them.
      */
     boolean isJoining2(char ch)
    {
        char ch1[]={'\u0627','\u0623','\u0625','\u0622','\u062F','\u0630','\u0631','\u0632','\u0648','\u0624',
        '\u0629','\u0649','\u0626','\uFEFB', '\uFEF9', '\uFEF7', '\uFEF5'};
        for(int i=0;i<17;i++)
        {
            if(ch == ch1[i])
                return true;
        }
        return false;
    }
     /**
      * Returns a new array holding the elements in reverse order and leaves the input unchanged;
      * an empty array gives an empty array.
      */
     private char[] Reverse(char[] array)
    {
        char[] mirror = new char[array.length];

        for(int i=0; i<array.length;i++)
        {
            mirror[i] = array[array.length-1-i];
        }

        return mirror;
    }
      /**
       * Recognises only the Arabic-Indic digits U+0660 to U+0669, not ASCII digits; setting i to
       * 10 ends the loop after a match.
       */
      boolean IsNumber(char ch)
    {
        char ch1[]={'\u0660','\u0661','\u0662','\u0663','\u0664','\u0665',
                                '\u0666','\u0667','\u0668','\u0669'};
       boolean ifFound=false;
        for(int i=0;i<10;i++)
        {
            if(ch == ch1[i])
            {
                i=10;
                ifFound=true;
            }
        }

        return ifFound;
    }
    
    /**
     * Accepts both ASCII and Arabic-Indic digits, so ReverseTest treats a run that mixes the two
     * as one digit run.
     */
    boolean CheckChar(char ch)
    {
       char ch1[]={'0','1','2','3','4','5','6','7','8','9'};
       boolean Found=false;
       for(int i=0;i<ch1.length;i++)
       {
           if(ch==ch1[i])
           {
              i=ch1.length;
              Found=true;
           }
       }
       if(!Found)
       {
           char ch2[]={'\u0661','\u0662','\u0663','\u0664','\u0665','\u0666',
                                    '\u0667','\u0668','\u0669','\u0660'};
           for(int j=0;j<ch2.length;j++)
           {
               if(ch==ch2[j])
               {
                  j=ch2.length;
                  Found=true;
               }
           }
       }
       return Found;
    }
    /**
     * Builds the final bytes. The chars are mirrored for right-to-left output, then each run of
     * two or more digits is put back in its original order, because numbers read left to right.
     * For example, mirror 3, 2, x gives array2 2, 3, x.
     */
    private byte[] ReverseTest(char[] array, boolean arabicDigit)
    {
        char[] mirror = Reverse(array);
        // array2 receives the flipped runs while mirror stays the source, so writing into a run
        // never overwrites chars still to be read.
        char[] array2 = mirror.clone();
        int counter = 0;
        int start = 0;
        boolean Found = false;
        int j;
        // Restore left-to-right order of digit runs inside the reversed text
        for(int i=0; i< mirror.length; i++)
        {
            if(CheckChar(mirror[i]))
            {
                counter++;
                if(Found==false)
                {
                    // start marks the first index of the current run and keeps its old value
                    // between runs, which is why Found is tested together with the length.
                    start = i;
                    Found=true;
                }
            }
            else
            {
                // i minus start is the run length, and a single digit needs no flip. Trace for
                // mirror 3, 2, x: start is 0 and at i equal to 2 the length is 2, so k runs from 1
                // down to 0, copying mirror[0] into array2[1] and mirror[1] into array2[0].
                if((i-start) > 1 && Found)
                {
                    j=0;
                    for(int k=i-1; k>=start; k--)
                    {
                        array2[k]=mirror[start+j];
                        j++;
                    }
                }
                Found=false;
            }
        }
        // When a digit run reaches the end, no non-digit ends it, so that run is flipped
        // back here.
        if(Found && (mirror.length-start) > 1)
        {
            j=0;
            for(int k=mirror.length-1; k>=start; k--)
            {
                array2[k]=mirror[start+j];
                j++;
            }
        }
        // ReplaceNumbers edits array2 in place, and only then are the chars narrowed to bytes.
        array = ReplaceNumbers(array2,arabicDigit);
        return GetBytes(array);
    }
    /**
     * Only chars for which IsNumber is true, the Arabic-Indic digits, are rewritten; ASCII digits
     * and all other chars are left as they are. With arabicDigit true a digit becomes the matching
     * ASCII digit, otherwise 0xD0 plus its value, so U+0667 becomes '7' or U+00D7. The array is
     * changed in place and also returned.
     */
    char[] ReplaceNumbers(char[] data,boolean arabicDigit)
    {
        char ch;
        for(int i = 0; i < data.length; i++)
        {
            if(IsNumber(data[i])==true)
            {
                if(data[i]=='0' || data[i]=='\u0660')
                {
                    if(arabicDigit)
                        ch='0';
                    else
                        ch='\u00D0';
                    data[i]=ch;
                }
                else if(data[i]=='1' || data[i]=='\u0661')
                {
                    if(arabicDigit)
                        ch='1';
                    else
                        ch='\u00D1';
                    data[i]=ch;
                }
                else if(data[i]=='2' || data[i]=='\u0662')
                {
                    if(arabicDigit)
                        ch='2';
                    else
                        ch='\u00D2';
                    data[i]=ch;
                }
                else if(data[i]=='3' || data[i]=='\u0663')
                {
                    if(arabicDigit)
                        ch='3';
                    else
                        ch='\u00D3';
                    data[i]=ch;
                }
                else if(data[i]=='4' || data[i]=='\u0664')
                {
                    if(arabicDigit)
                        ch='4';
                    else
                        ch='\u00D4';
                    data[i]=ch;
                }
                else if(data[i]=='5' || data[i]=='\u0665')
                {
                    if(arabicDigit)
                        ch='5';
                    else
                        ch='\u00D5';
                    data[i]=ch;
                }
                else if(data[i]=='6' || data[i]=='\u0666')
                {
                    if(arabicDigit)
                        ch='6';
                    else
                        ch='\u00D6';
                    data[i]=ch;
                }
                else if(data[i]=='7' || data[i]=='\u0667')
                {
                    if(arabicDigit)
                        ch='7';
                    else
                        ch='\u00D7';
                    data[i]=ch;
                }
                else if(data[i]=='8' || data[i]=='\u0668')
                {
                    if(arabicDigit)
                        ch='8';
                    else
                        ch='\u00D8';
                    data[i]=ch;
                }
                else if(data[i]=='9' || data[i]=='\u0669')
                {
                    if(arabicDigit)
                        ch='9';
                    else
                        ch='\u00D9';
                    data[i]=ch;
                }
            }
        }
        return data;
    }

}

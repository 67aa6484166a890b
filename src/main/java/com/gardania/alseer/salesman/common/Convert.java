/*
 * Turns an Android bitmap, given directly or as a file path, into band-by-band raster bytes for a
 * 960-dot print head. Each pixel row becomes a 960-character string of '0' and '1', with blank
 * dots before the start position and after the image, and the height is padded with blank rows to
 * a multiple of 8. Every group of 8 rows then becomes one band: for each of the 960 columns the 8
 * vertical bits form one byte, framed by 4 fixed leading and 4 fixed trailing bytes. The bands are
 * flattened into one array and appended to an empty buffer through addToDataVault, and every
 * failure surfaces as convertException.
 */
package com.gardania.alseer.salesman.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Convert {
 
	/**
	 * Both Convert682x overloads compare their printspeed argument against these two values; they
	 * are instance fields, so callers read them through a Convert object.
	 */
	public int HIGH_QUALITY_LOW_SPEED = 1;
	public int LOW_QUALITY_HIGH_SPEED = 0;
	
	/**
	 * Checked exception thrown by both converters. It is an inner (non-static) class, so it can
	 * only be created through a Convert instance, and it keeps its own copy of the message next to
	 * the one passed to Exception.
	 */
	@SuppressWarnings("serial")
	public class convertException extends Exception{
		
		String message;
		
		/**
		 * The no-argument form leaves both the inherited message and the field null.
		 */
		public convertException(){
			
		}
		public convertException(String message){
			super(message);			
			this.message = message;			
		}
		
	}
	
	/**
	 * Converts a bitmap file into raster print data for a 960 dot print head.
	 * @param filename is the path of the bitmap file
	 * @param startposition is the position of the X-Axis to start the printing.Max value = 959
	 * @param printspeed 0 = High Speed Low Quality 1 = Low Speed High Quality
	 * @return byte[] which contains the converted image
	 * @throws convertException is thrown when the file name is empty, the image exceeds the print head width (960 dots) or the conversion fails
	 */
	public byte[] Convert682x(String filename, int startposition, int printspeed) throws convertException {
	
		// Output buffer. It starts with length 0, so the single addToDataVault call below
		// concatenates onto it and the result is just a copy of the band data.
		byte[] datavault = new byte[0];
		
        
		// Any exception inside this block, including the convertExceptions thrown below, is caught
		// at the end and rethrown as a new convertException that carries only the message.
		try{
			
			// Null, empty and whitespace-only paths are rejected before any decoding.
			if(filename == null || filename.trim().isEmpty()){
				
				throw new convertException("Bitmap filename can't be empty");
				
			}else{
			
				Bitmap bitmap = BitmapFactory.decodeFile(filename);
				
				// The image must fit inside the 960 dots: with startposition 900 and width 100,
				// 900 + 100 = 1000 > 960 and the call fails; a negative start fails too.
				if(startposition + bitmap.getWidth() > 960 || startposition < 0){
					
					throw new convertException("Bitmap width + Start position exceeds print head width");
					
				}else{
		
					//2D Array To Store Unprocessed Image Data
					int[][] bitmap_array = new int[bitmap.getWidth()][bitmap.getHeight()];
					
					//Remaining rows if available
					int remainingchunkof8bytes = bitmap.getHeight() % 8;
									
					//Rows of zeroes needed to complete the last band
					int fillwithzero = remainingchunkof8bytes > 0 ? 8 - remainingchunkof8bytes : 0;
					// Padded height over 8: height 8 has remainder 0, needs no fill and gives 1
					// band, while height 13 gets 3 blank rows and gives 16 / 8 = 2 bands.
					int bands = (bitmap.getHeight() + fillwithzero) / 8;
					
					// One 960-character bit string per row, real rows first and then the blank
					// padding rows, so the array length is a multiple of 8.
					String[] unprocessedimagedata = new String[bitmap.getHeight() + fillwithzero];
	    			
		    		//Bit string of the current row
					String unprocessedimagedata_column_bytes = "";
					
					//Leading zeroes that specify where to start printing in the X-Axis
					String start_bytes_zeroes = "";
					
					// A start of 0 is treated as 1 when the image leaves room, so each row
					// begins with at least one blank dot.
					startposition = startposition > 0 || bitmap.getWidth() >= 960 ? startposition : 1;
					
					// Builds a left margin of startposition '0' characters; after the adjustment
					// above, start 0 with width 100 yields a single zero.
					for(int countbits = 1; countbits <= startposition; countbits++){
						
						start_bytes_zeroes += "0";
						
					}
					
					//The Ending Position to Stop Printing in the X-Axis
					int remaining_bytes_end_index = 960 - (startposition + bitmap.getWidth());
					
					String remaining_bytes_end_index_zeroes = "";
					
					// Right margin that makes every row string exactly 960 characters: start 1 and
					// width 100 give 1 + 100 + 859 = 960.
					for (int count = 1; count <=  remaining_bytes_end_index; count++){
						
						remaining_bytes_end_index_zeroes += "0";
						
					}
					
					// rowindex is the next free slot in unprocessedimagedata; countpixels counts
					// the bits since the last group of pixelbitforcheck (8) in the current row and
					// is reset at each row end.
					int rowindex = 0;
					int pixelbitforcheck = 8;
					int countpixels = 0;
			        
			        // Rows are scanned top to bottom and pixels left to right, so each row string
			        // reads left margin, pixel bits, right margin.
			        for(int countrows=0;countrows<bitmap.getHeight();countrows++){		            
			            for(int countcols=0;countcols<bitmap.getWidth();countcols++){	
			            	
			            	countpixels++;
			            	
			            	if(countcols == 0){
			            		
			            		unprocessedimagedata_column_bytes += start_bytes_zeroes;
			            		
			            	}
			            	
			            	// getPixel takes x then y, so countcols is the x coordinate and
			            	// countrows the y coordinate.
			            	int pixel = bitmap.getPixel(countcols, countrows);
			             	String pixelcolor = Integer.toHexString(pixel);			             	
			            	 
			                // Integer.toHexString gives the ARGB value in lowercase hex; only the
			                // two values "ffffffff" and "fffefefe" count as blank (0), and every
			                // other value, including a fully transparent pixel whose hex form is
			                // "0", becomes a printed dot (1).
			                if(pixelcolor.equals("ffffffff") || pixelcolor.equals("fffefefe")){
			                	
			                	bitmap_array[countcols][countrows] = 0;
			                	
			                }else{
			                	
			                	bitmap_array[countcols][countrows] = 1;
			                	
			                }             
			                
			                // Every branch appends this pixel's bit; the grouping by 8 only resets
			                // countpixels and does not change the bit string. A row is completed
			                // and stored only in the last-column branch.
			                if(pixelbitforcheck == countpixels && countcols + 1 != bitmap.getWidth()){
			                	                
			                	countpixels = 0;		                	
			                	unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];			                	
			                	
			                }else if(countcols + 1 != bitmap.getWidth()){
			                	
			                	unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];	
			                	continue;
			                	
			                }else if(countcols + 1 == bitmap.getWidth()){
			                	
			                	// Both paths append the final bit and store the row with its right
			                	// margin, giving a 960-character string.
			                	if(pixelbitforcheck != countpixels){		                	
			                		
			                		unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];
			                		unprocessedimagedata[rowindex] = unprocessedimagedata_column_bytes + remaining_bytes_end_index_zeroes;
			                		
			                	}else{		                		
			                		
			                		unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];
			                		unprocessedimagedata[rowindex] = unprocessedimagedata_column_bytes + remaining_bytes_end_index_zeroes;
			                		
			                	}
			                	
			                	// Reset so the next row starts with a fresh margin and pixel
			                	// count.
			                	rowindex += 1;
			                	unprocessedimagedata_column_bytes = "";
			                	countpixels = 0;
			                	
			                }	                
			            }		
			            
			            		            
		    			// Checked after every row but true only once, after the last real row has
		    			// been stored, and then appends the blank padding rows; height 13 gets 3
		    			// of them.
		    			if(rowindex == bitmap.getHeight() && fillwithzero > 0){  
		    				
		        			for(int fillwithzerovalue = 1; fillwithzerovalue <= fillwithzero; fillwithzerovalue ++){
		        				
		        				//Blank row across the full 960 dot print head width
		        				unprocessedimagedata[rowindex] = new String(new char[960]).replace("\0", "0");
		        				rowindex += 1;
		        				
		        			}		    				
		    			}
		            
			        }	        	        		        
		        
				
					// Indexed [byte position within band][band]. Positions 0-3 and 964-967 carry
					// fixed bytes and the rest carry pixel columns. The band count is the
					// padded height over 8, so height 20 gives 24 / 8 = 3.
					byte[][] image_data = new byte[968][bands];
			        
				    // Transposes rows into print bytes: for each of the 960 dot columns, walk the
				    // bands and pack 8 vertically adjacent bits into one byte.
				    for(int countcols_unprocessedimagedata=0;countcols_unprocessedimagedata<960;countcols_unprocessedimagedata++){
				    	
				    	int countbytes_unprocessedimagedata = 0;
				    	

						// Steps 8 rows at a time over the padded height, so the +1 to +7 reads
						// below never run past the array; countbytes_unprocessedimagedata is the
						// band index for the current column.
						for(int cols_unprocessedimagedata=0;cols_unprocessedimagedata<bitmap.getHeight() + fillwithzero;cols_unprocessedimagedata+=8){
							
					    	// The fixed prefix and suffix are rewritten for every column and band.
					    	// Pixel column c goes to position c + 4, between them.
					    	image_data[0][countbytes_unprocessedimagedata] = 27;
					    	
					    	// A printspeed other than 0 or 1 leaves byte 1 of each band at 0.
					    	if(printspeed == HIGH_QUALITY_LOW_SPEED){
					    		
					    		image_data[1][countbytes_unprocessedimagedata] = 90;		
					    		
					    	}else if (printspeed == LOW_QUALITY_HIGH_SPEED){
					    		
					    		image_data[1][countbytes_unprocessedimagedata] = 89;
					    		
					    	}
					    	
					    	image_data[2][countbytes_unprocessedimagedata] = -64;
					    	image_data[3][countbytes_unprocessedimagedata] = 03;
					    	
					    	image_data[964][countbytes_unprocessedimagedata] = 27;
					    	image_data[965][countbytes_unprocessedimagedata] = 74;
					    	image_data[966][countbytes_unprocessedimagedata] = 24;
					    	image_data[967][countbytes_unprocessedimagedata] = 13;					    	
					    	
				    		// Reads the current column from the 8 rows of this band, top row
				    		// first, so the top row becomes the most significant bit; rows reading
				    		// 1,0,0,0,0,0,0,1 give "10000001".
				    		String formedimagedata_bit = ("" + unprocessedimagedata[cols_unprocessedimagedata].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) + unprocessedimagedata[cols_unprocessedimagedata+1].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) + unprocessedimagedata[cols_unprocessedimagedata+2].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) +
					    			  unprocessedimagedata[cols_unprocessedimagedata+3].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+4].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+5].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) +
					    			  unprocessedimagedata[cols_unprocessedimagedata+6].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+7].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1));
					    	
					    	// stringtohex turns "10000001" into "81", parsing that as base 16
					    	// gives 129, and the cast stores it as byte -127, the same bit
					    	// pattern.
					    	image_data[countcols_unprocessedimagedata + 4][countbytes_unprocessedimagedata] = (byte) Integer.parseInt(stringtohex(formedimagedata_bit),16);	
					    	countbytes_unprocessedimagedata += 1;
					    	
						}
				    }
				    
				    byte[] initializeprinter = {0x1B,0x40,0x0D,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x21,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x21,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00};
				    				    								
					// Flat output of 968 bytes per band; 3 bands give 2904 bytes.
					byte[] imagedata = new byte[bands * 968];
					int imagedata_indexvalue = 0;
					
					// Emits band by band, each band's 968 bytes in position order, so every band
					// reads 4 fixed bytes, 960 column bytes, then 4 fixed bytes.
					for(int countcolumns=0;countcolumns<bands;countcolumns++){
						
						for(int countrows=0;countrows<968;countrows++){
							
							imagedata[imagedata_indexvalue] = image_data[countrows][countcolumns];
							imagedata_indexvalue += 1;
							
						}
					}
					
				    // datavault still has length 0 here, so this returns a copy of imagedata.
				    datavault = addToDataVault(datavault,imagedata);											 				
		
				}
			}
        
        }catch(Exception e){
        	
        	// The original exception type is lost and only its message survives, which is null for
        	// exceptions created without one.
        	throw new convertException(e.getMessage());
        	
        }
        
	   return datavault;
               
	}
	
	/**
	 * Converts a bitmap into raster print data for a 960 dot print head.
	 * @param bitmap is a object which contains the bitmap image. The image width plus the start position must not exceed 960 dots.
	 * @param startposition is the position of the X-Axis to start the printing.Max value = 959
	 * @param printspeed 0 = High Speed Low Quality 1 = Low Speed High Quality
	 * @return byte[] which contains the converted image
	 * @throws convertException is thrown when the image exceeds the print head width (960 dots) or the conversion fails
	 */
	public byte[] Convert682x(Bitmap bitmap, int startposition, int printspeed) throws convertException {
		
		byte[] datavault = new byte[0];
				
		try{								
				
					// Same fitting rule as the path-based overload; there is no filename step, and
					// a null bitmap makes getWidth throw, which the catch turns into
					// convertException.
					if(startposition + bitmap.getWidth() > 960 || startposition < 0){
					
					throw new convertException("Bitmap width + Start position exceeds print head width");
					
				}else{
		
					//2D Array To Store Unprocessed Image Data
					int[][] bitmap_array = new int[bitmap.getWidth()][bitmap.getHeight()];
					
					//Remaining rows if available
					int remainingchunkof8bytes = bitmap.getHeight() % 8;
									
					//Rows of zeroes needed to complete the last band
					int fillwithzero = remainingchunkof8bytes > 0 ? 8 - remainingchunkof8bytes : 0;
					// From here on the steps match the path-based overload: row strings with
					// margins, blank padding rows, packing of 8 vertical bits per column, then
					// band flattening.
					int bands = (bitmap.getHeight() + fillwithzero) / 8;
					
					String[] unprocessedimagedata = new String[bitmap.getHeight() + fillwithzero];
	    			
					//Bit string of the current row
					String unprocessedimagedata_column_bytes = "";
					
					//Leading zeroes that specify where to start printing in the X-Axis
					String start_bytes_zeroes = "";
					
					// As in the other overload, a start of 0 becomes 1 after the width check when the image leaves room.
					startposition = startposition > 0 || bitmap.getWidth() >= 960 ? startposition : 1;
					
					for(int countbits = 1; countbits <= startposition; countbits++){
						
						start_bytes_zeroes += "0";
						
					}
					
					//The Ending Position to Stop Printing in the X-Axis
					int remaining_bytes_end_index = 960 - (startposition + bitmap.getWidth());
					
					String remaining_bytes_end_index_zeroes = "";
					
					for (int count = 1; count <=  remaining_bytes_end_index; count++){
						
						remaining_bytes_end_index_zeroes += "0";
						
					}
					
					int rowindex = 0;
					int pixelbitforcheck = 8;
					int countpixels = 0;
			        
			        for(int countrows=0;countrows<bitmap.getHeight();countrows++){		            
			            for(int countcols=0;countcols<bitmap.getWidth();countcols++){	
			            	
			            	countpixels++;
			            	
			            	if(countcols == 0){
			            		
			            		unprocessedimagedata_column_bytes += start_bytes_zeroes;
			            		
			            	}
			            	
			            	int pixel = bitmap.getPixel(countcols, countrows);
			             	String pixelcolor = Integer.toHexString(pixel);
			            	
			                if(pixelcolor.equals("ffffffff") || pixelcolor.equals("fffefefe")){
			                	
			                	bitmap_array[countcols][countrows] = 0;
			                	
			                }else{
			                	
			                	bitmap_array[countcols][countrows] = 1;
			                	
			                }            
			                
			                if(pixelbitforcheck == countpixels && countcols + 1 != bitmap.getWidth()){
			                	                
			                	countpixels = 0;		                	
			                	unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];			                	
			                	
			                }else if(countcols + 1 != bitmap.getWidth()){
			                	
			                	unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];	
			                	continue;
			                	
			                }else if(countcols + 1 == bitmap.getWidth()){
			                	
			                	if(pixelbitforcheck != countpixels){		                	
			                		
			                		unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];
			                		unprocessedimagedata[rowindex] = unprocessedimagedata_column_bytes + remaining_bytes_end_index_zeroes;
			                		
			                	}else{		                		
			                		
			                		unprocessedimagedata_column_bytes += bitmap_array[countcols][countrows];
			                		unprocessedimagedata[rowindex] = unprocessedimagedata_column_bytes + remaining_bytes_end_index_zeroes;
			                		
			                	}
			                	
			                	rowindex += 1;
			                	unprocessedimagedata_column_bytes = "";
			                	countpixels = 0;
			                	
			                }	                
			            }		        
			            
		    			// As in the other overload, padding rows are added only after the last
		    			// real row has been stored.
		    			if(rowindex == bitmap.getHeight() && fillwithzero > 0){  
		    				
		        			for(int fillwithzerovalue = 1; fillwithzerovalue <= fillwithzero; fillwithzerovalue ++){
		        				
		        				//Blank row across the full 960 dot print head width
		        				unprocessedimagedata[rowindex] = new String(new char[960]).replace("\0", "0");
		        				rowindex += 1;
		        				
		        			}		    				
		    			}
		            
			        }	        	        		        
		        
				
					byte[][] image_data = new byte[968][bands];
			        
				    for(int countcols_unprocessedimagedata=0;countcols_unprocessedimagedata<960;countcols_unprocessedimagedata++){
				    	
				    	int countbytes_unprocessedimagedata = 0;
				    	

						for(int cols_unprocessedimagedata=0;cols_unprocessedimagedata<bitmap.getHeight() + fillwithzero;cols_unprocessedimagedata+=8){
							
					    	image_data[0][countbytes_unprocessedimagedata] = 27;
					    	
					    	if(printspeed == HIGH_QUALITY_LOW_SPEED){
					    		
					    		image_data[1][countbytes_unprocessedimagedata] = 90;		
					    		
					    	}else if (printspeed == LOW_QUALITY_HIGH_SPEED){
					    		
					    		image_data[1][countbytes_unprocessedimagedata] = 89;
					    		
					    	}
					    	
					    	image_data[2][countbytes_unprocessedimagedata] = -64;
					    	image_data[3][countbytes_unprocessedimagedata] = 03;
					    	
					    	image_data[964][countbytes_unprocessedimagedata] = 27;
					    	image_data[965][countbytes_unprocessedimagedata] = 74;
					    	image_data[966][countbytes_unprocessedimagedata] = 24;
					    	image_data[967][countbytes_unprocessedimagedata] = 13;					    	
					    	
				    		// This concatenation has no leading empty string, unlike the other
				    		// overload, but it yields the same 8-character bit string.
				    		String formedimagedata_bit = (unprocessedimagedata[cols_unprocessedimagedata].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) + unprocessedimagedata[cols_unprocessedimagedata+1].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) + unprocessedimagedata[cols_unprocessedimagedata+2].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata+1) +
					    			  unprocessedimagedata[cols_unprocessedimagedata+3].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+4].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+5].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) +
					    			  unprocessedimagedata[cols_unprocessedimagedata+6].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1) + unprocessedimagedata[cols_unprocessedimagedata+7].substring(countcols_unprocessedimagedata, countcols_unprocessedimagedata + 1));
					    	
					    	image_data[countcols_unprocessedimagedata + 4][countbytes_unprocessedimagedata] = (byte) Integer.parseInt(stringtohex(formedimagedata_bit),16);	
					    	countbytes_unprocessedimagedata += 1;
					    	
						}
				    }
				    
				    byte[] initializeprinter = {0x1B,0x40,0x0D,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x21,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00,0x1B,0x21,0x00,0x1B,0x48,0x1B,0x35,0x1B,0x2D,0x00};
				    		    		
					byte[] imagedata = new byte[bands * 968];
					int imagedata_indexvalue = 0;
					
					for(int countcolumns=0;countcolumns<bands;countcolumns++){
						
						for(int countrows=0;countrows<968;countrows++){
							
							imagedata[imagedata_indexvalue] = image_data[countrows][countcolumns];
							imagedata_indexvalue += 1;
							
						}
					}
					
				    // The result depends only on this bitmap, the start position and the speed; no
				    // buffer is kept between calls.
				    datavault = addToDataVault(datavault,imagedata);														 				
		
				}
        
        }catch(Exception e){
        	
        	throw new convertException(e.getMessage());
        	
        }
        
	   return datavault;
               
	}
	
	/**
	 * Parses an 8-character binary string (0 to 255), narrows it to a signed byte and prints two
	 * uppercase hex digits; %X on a negative byte prints its unsigned value, so "11111111" becomes
	 * "FF".
	 */
	private String stringtohex(String s) {
		
		return String.format("%02X", (byte)Integer.valueOf(s, 2).intValue());
		
	}
	
	/**
	 * Returns a new array holding both inputs in order; neither argument is modified.
	 */
	public byte[] addToDataVault(byte[] dataVaultarray, byte[] additionaltodataVault) {
		
		byte[] newdatavault;
				
		// A buffer that is exactly one zero byte is treated as empty and dropped: [0] plus [5, 6]
		// gives [5, 6], while [1] plus [5] gives [1, 5].
		if(dataVaultarray.length == 1 && dataVaultarray[0] == 0){			
			
			newdatavault = new byte[additionaltodataVault.length];
			System.arraycopy(additionaltodataVault, 0, newdatavault, 0, additionaltodataVault.length);	
			
		}else{
		
			// A zero-length buffer also lands here, and the result is then a copy of the addition.
			newdatavault = new byte[dataVaultarray.length + additionaltodataVault.length];
			
			System.arraycopy(dataVaultarray, 0, newdatavault, 0, dataVaultarray.length);
		
			System.arraycopy(additionaltodataVault, 0, newdatavault, dataVaultarray.length, additionaltodataVault.length);
		
		}
				
		return newdatavault;

	}

}

/*
 * Carries a book's style name with raw titles and authors maps, and supplies a static routine that
 * removes chosen Arabic diacritics from a string. The routine encodes the string to UTF-8, walks
 * the bytes once with a one-byte lookbehind, copies what it keeps into a second buffer and decodes
 * that buffer back. Multi-byte text other than the listed pairs passes through unchanged.
 */
package com.app.copticreader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

final class BookEntry
{
	public String style;
	public HashMap titles;
	public HashMap authors;

	/* synthetic */ BookEntry(byte b0)
	{
		// The argument is ignored, as in StyleEntry.
	}
	
    /**
     * Removes selected Arabic diacritics by working on the UTF-8 bytes; other text passes through
     * unchanged.
     */
    static String stripArabicDiacritics(String input)
    {
    	String cleanedInput = "";
    	try {
    		byte[] inputBytes = input.getBytes("UTF-8");
    		// The output can only shrink, so a buffer the size of the input always suffices, and
    		// outputIndex marks how much of it is used.
    		byte[] cleanedBytes = new byte[inputBytes.length];
    		int outputIndex = 0;
        	// bSecondLetter and previousByte carry a held-back byte from one iteration to the
        	// next, and that byte is written out or dropped only when the byte after it is seen.
        	boolean bSecondLetter = false;
        	byte previousByte = 0;
        	for(int index = 0; index < inputBytes.length; index++){
        		byte currentByte = inputBytes[index];
        		int currentByteUnsigned = currentByte & 0xFF;
        		if(!bSecondLetter){
        			// Bytes 217 and 219 are held back and judged together with the byte after
        			// them.
        			if((currentByteUnsigned == 217) || (currentByteUnsigned == 219)){
        				previousByte = currentByte;
        				bSecondLetter = true;
        			} else {
        				cleanedBytes[outputIndex] = currentByte;
        				outputIndex++;
        			}
        		} else {
        			// Skip the two-byte UTF-8 sequences of Arabic diacritics (U+064B..U+0655, U+0670, U+06E4).
        			if(!(((previousByte & 0xFF) == 217) && (currentByteUnsigned == 139  || 
        					currentByteUnsigned == 140 || 
        					currentByteUnsigned == 141 || 
        					currentByteUnsigned == 142 || 
        					currentByteUnsigned == 143 || 
        					currentByteUnsigned == 144 || 
        					currentByteUnsigned == 145 || 
        					currentByteUnsigned == 146 || 
        					currentByteUnsigned == 147 || 
        					currentByteUnsigned == 148 || 
        					currentByteUnsigned == 149 || 
        					currentByteUnsigned == 176)) && 
        					!(((previousByte & 0xFF) == 219) && (currentByteUnsigned == 164))){
        				// The pair is kept as it is when it is not one of the listed diacritics.
        				cleanedBytes[outputIndex] = previousByte;
        				// The held byte goes first and the current byte second, which keeps the
        				// pair in its original order.
        				cleanedBytes[outputIndex + 1] = currentByte;
        				outputIndex += 2;
        			}        			
        			// Example: the bytes 'a', 217, 142, 'b' come out as 'a', 'b'.
        			bSecondLetter = false;
        		}
        	}
        	// Only the first outputIndex bytes are decoded, so the unused tail of the buffer is
        	// ignored.
        	cleanedInput = new String(cleanedBytes, 0, outputIndex, "UTF-8");
    	} catch(UnsupportedEncodingException e) {
    		// Every Java platform must support UTF-8, so this wrap into ReaderException is not
    		// expected to run.
    		throw new ReaderException(e);
    	}
    	return cleanedInput;
    }
}

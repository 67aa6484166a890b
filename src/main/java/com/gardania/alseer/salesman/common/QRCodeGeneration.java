/*
 * Packs five seller and invoice strings into tag-length-value records and returns them
 * Base64-encoded, and turns bitmaps into printer-ready bytes. Callers set the strings through the
 * setters before calling getBase64; any field left unset is encoded as an empty value.
 * convertTo1BPP writes a monochrome BMP by hand, and qrconvert scales a bitmap for the Convert
 * helper and logs its failures.
 */
package com.gardania.alseer.salesman.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class QRCodeGeneration {

 private final String SELLER_NAME_TAG = "1";
 private final String TAX_NUMBER_TAG = "2";
 private final String INVOICE_DATE_TAG = "3";
 private final String TOTAL_AMOUNT_TAG = "4";
 private final String TAX_AMOUNT_TAG = "5";


 private String sellerName = "";
 private String taxNumber = "";
 private String invoiceDate = "";
 private String totalAmount = "";
 private String taxAmount = "";

 public QRCodeGeneration() {

 }

 public void setSellerName(String sellerName) {
  this.sellerName = sellerName;
 }

 public void setTaxNumber(String taxNumber) {
  this.taxNumber = taxNumber;
 }

 public void setInvoiceDate(String invoiceDate) {
  this.invoiceDate = invoiceDate;
 }

 public void setTotalAmount(String totalAmount) {
  this.totalAmount = totalAmount;
 }

 public void setTaxAmount(String taxAmount) {
  this.taxAmount = taxAmount;
 }

 /**
  * Builds one record as tag byte, length byte, then the UTF-8 bytes. Tag "1" with "ABC" gives 1,
  * 3, 'A', 'B', 'C'. Byte.parseByte throws NumberFormatException once the UTF-8 length passes 127.
  */
 private byte[] getTLVForValue(String tagNum, String tagValue) {
     byte[] tagValueByte = tagValue.getBytes(StandardCharsets.UTF_8);
     // tag and length are each written as a single byte
     byte[] tagNumByte = new byte[]{Byte.parseByte(tagNum), Byte.parseByte(tagValueByte.length + "")};
     int bufferCapacity = tagNumByte.length + tagValueByte.length;
     ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[bufferCapacity]);
     byteBuffer.put(tagNumByte);
     byteBuffer.put(tagValueByte);


     return byteBuffer.array();
 }

 /**
  * The records are concatenated in tag order 1 to 5. Base64.DEFAULT inserts line breaks into the
  * encoded text.
  */
 public String getBase64() {
     //1. Seller name
     byte[] sellerNameTLVBytes = getTLVForValue(SELLER_NAME_TAG, this.sellerName);
     //2. Tax Number
     byte[] taxNumberTLVBytes = getTLVForValue(TAX_NUMBER_TAG, this.taxNumber);
     //3. Invoice Date
     byte[] invoiceDateTLVBytes = getTLVForValue(INVOICE_DATE_TAG, this.invoiceDate);
     //4. Invoice Total
     byte[] grandTotalTLVBytes = getTLVForValue(TOTAL_AMOUNT_TAG, this.totalAmount);
     //5. Tax Amount
     byte[] taxAmountTLVBytes = getTLVForValue(TAX_AMOUNT_TAG, this.taxAmount);

     int bufferCapacity = sellerNameTLVBytes.length +
             taxNumberTLVBytes.length +
             invoiceDateTLVBytes.length +
             grandTotalTLVBytes.length +
             taxAmountTLVBytes.length;

     ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[bufferCapacity]);
     //1. Seller name
     byteBuffer.put(sellerNameTLVBytes);
     //2. Tax Number
     byteBuffer.put(taxNumberTLVBytes);
     //3. Invoice Date
     byteBuffer.put(invoiceDateTLVBytes);
     //4. Invoice Total
     byteBuffer.put(grandTotalTLVBytes);
     //5. Tax Amount
     byteBuffer.put(taxAmountTLVBytes);

     byte[] resultByteArray = byteBuffer.array();
     return Base64.encodeToString(resultByteArray, Base64.DEFAULT);
 }

 /**
  * Returns a 1-bit BMP with a 62-byte header. A pixel is white when its average channel value is
  * above minLun or its alpha is below minLun. If a write throws, the bytes written so far are
  * returned.
  */
 public byte[] convertTo1BPP(Bitmap bmp, int minLun) {
  int w = bmp.getWidth(), h = bmp.getHeight();

  // Each row is padded to a multiple of 32 bits. For w = 100, 131 & ~31 = 128 bits, which is 16
  // bytes per row.
  int bytePerRange = ((w * 1 + 31) & (0xffffffe0)) / 8;
  // The 62 bytes are the 14-byte file header, the 40-byte info header and the 8-byte two-colour
  // palette.
  int fileSize = 14 + 48 + bytePerRange * h;
  // This is the padded row width in bits, so range / 8 equals bytePerRange.
  int range = (w + 31) & (0xffffffe0);

  ByteArrayOutputStream wb = new ByteArrayOutputStream();
  byte data[] = new byte[bytePerRange * h];

  try {

   //file header
   wb.write(new byte[] { 0x42, 0x4d });
   wb.write(intToDWord(fileSize));
   wb.write(intToWord(0));
   wb.write(intToWord(0));
   // Pixel data starts right after the headers and the palette.
   wb.write(intToDWord(14 + 48));

   //bitmap header
   wb.write(intToDWord(40));
   wb.write(intToDWord(w));
   wb.write(intToDWord(h));
   wb.write(intToWord(1));
   wb.write(intToWord(1));
   wb.write(intToDWord(0));
   wb.write(intToDWord(bytePerRange * h));
   wb.write(intToDWord(0));
   wb.write(intToDWord(0));
   wb.write(intToDWord(2));
   wb.write(intToDWord(2));

   // Palette index 0 is black and index 1 is white, so a set bit prints white.
   wb.write(new byte[] { 0x00, 0x00, 0x00, (byte) 0xff, (byte) 0xff,
           (byte) 0xff, (byte) 0xff, (byte) 0xff });

   int[] rgb = new int[w * h];
   bmp.getPixels(rgb, 0, w, 0, 0, w, h);

   // rows are stored bottom-up; a set bit marks a light or transparent pixel
   for (int i = 0, n = h; i < n; i++) {
    // BMP stores rows bottom-up, so image row i goes to file row h - 1 - i.
    int v2 = (n - i - 1) * range / 8;
    for (int j = 0; j < w; j++) {
     int mask = 0x80 >> (j & 0x7);
     int color = rgb[i * w + j];
     int red = Color.red(color);
     int green = Color.green(color);
     int blue = Color.blue(color);
     int alpha = Color.alpha(color);
     int grey = (red + green + blue) ;
     // With minLun = 128, the grey pixel (200, 200, 200) sums to 600, which is above 384, so it is
     // white.
     boolean bv = (grey > minLun*3) || (alpha < minLun);

      // Pixels are packed most significant bit first; pixel j is bit 7 - (j mod 8) of byte j / 8.
      data[v2 + (j >>> 3)] |= bv ? mask : 0x00;

    }
   }
   wb.write(data);
  } catch (Exception ex) {
   ex.printStackTrace();
  }
  return wb.toByteArray();
 }

 /**
  * Prefixes 6820 and 6822 scale the image to 600×150 and prefix 6824 scales it to 600×200. If
  * conversion throws, the stack trace goes to the crash log and an empty array is returned.
  */
 public byte[] qrconvert(Bitmap mbp,int minLun,String isbn){
  byte[] buffer = new byte[0];
  Bitmap bitmap = null;
  Convert cvt = new Convert();
  if(isbn.startsWith("6820")||isbn.startsWith("6822")) {
   bitmap = Bitmap.createScaledBitmap(mbp, 600, 150, false);
  }else if(isbn.startsWith("6824")){
   bitmap = Bitmap.createScaledBitmap(mbp, 600, 200, false);
  }
  try {
   buffer = cvt.Convert682x(bitmap, minLun, cvt.HIGH_QUALITY_LOW_SPEED);
  } catch (Convert.convertException e) {
   StringWriter sw = new StringWriter();
   e.printStackTrace(new PrintWriter(sw));
   try {
    ConnectionHelper.writeIntoCrashLog("\nconvertException : " + sw.toString());
   } catch (IOException e1) {
    e1.printStackTrace();
   }
  }
  return buffer;
 }
 /**
  * Writes the int as four little-endian bytes, so 62 becomes 3E 00 00 00, which is the byte order
  * the BMP headers use.
  */
 private static byte[] intToDWord(int parValue) {
  return new byte[] {
          (byte) (parValue & 0x000000FF),
          (byte) ((parValue >> 8) & 0x000000FF),
          (byte) ((parValue >> 16) & 0x000000FF),
          (byte) ((parValue >> 24) & 0x000000FF) };
 }

 /**
  * Writes the low 16 bits little-endian.
  */
 private static byte[] intToWord(int parValue) {
  return new byte[] { (byte) (parValue & 0x00FF),
          (byte) ((parValue >> 8) & 0x00FF) };
 }

}

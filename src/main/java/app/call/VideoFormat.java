/*
 * Catalogues video resolutions as shared instances, each pairing a text label with a width and
 * height in pixels. forCode maps an integer code to one of these instances. equals and hashCode
 * treat two formats as the same whenever their dimensions match, whatever their labels. toString
 * shows the label and both dimensions.
 */
package app.call;

public final class VideoFormat {
   /**
    * Several constants share dimensions, so equals reports them equal: SIF and NTSC_DIV_4 are both
    * 352 by 240, and CIF_2 and RES_704_288 are both 704 by 288.
    */
   public static final VideoFormat CIF = new VideoFormat("MPCEX_FORMAT_CIF", 352, 288);
   public static final VideoFormat CIF_16 = new VideoFormat("MPCEX_FORMAT_CIF_16", 1408, 1152);
   public static final VideoFormat CIF_2 = new VideoFormat("MPCEX_FORMAT_CIF_2", 704, 288);
   public static final VideoFormat CIF_4 = new VideoFormat("MPCEX_FORMAT_CIF_4", 704, 576);
   /**
    * EXTENDED_RES and UNKNOWN are both 0 by 0, so they equal each other and any format built with
    * zero dimensions.
    */
   public static final VideoFormat EXTENDED_RES = new VideoFormat("MPCEX_FORMAT_EXTENDED_RES", 0, 0);
   public static final VideoFormat HD_1920_1080 = new VideoFormat("HD_1920_1080", 1920, 1080);
   public static final VideoFormat HHRVGA = new VideoFormat("MPCEX_FORMAT_HHRVGA", 320, 480);
   public static final VideoFormat NTSC = new VideoFormat("MPCEX_FORMAT_NTSC", 704, 480);
   public static final VideoFormat NTSC_DIV_4 = new VideoFormat("MPCEX_FORMAT_NTSC_DIV_4", 352, 240);
   public static final VideoFormat QCIF = new VideoFormat("MPCEX_FORMAT_QCIF", 176, 144);
   public static final VideoFormat RES_1024_576 = new VideoFormat("MPCEX_FORMAT_1024_576", 1024, 576);
   public static final VideoFormat RES_1280_720_P = new VideoFormat("MPCEX_FORMAT_1280_720_P", 1280, 720);
   public static final VideoFormat RES_432_240 = new VideoFormat("MPCEX_FORMAT_432_240", 432, 240);
   public static final VideoFormat RES_480_320 = new VideoFormat("MPCEX_FORMAT_480_320", 480, 320);
   public static final VideoFormat RES_512_288 = new VideoFormat("MPCEX_FORMAT_512_288", 512, 288);
   public static final VideoFormat RES_640_368 = new VideoFormat("MPCEX_FORMAT_640_368", 640, 368);
   public static final VideoFormat RES_672_384 = new VideoFormat("MPCEX_FORMAT_672_384", 672, 384);
   public static final VideoFormat RES_704_240 = new VideoFormat("MPCEX_FORMAT_704_240", 704, 240);
   public static final VideoFormat RES_704_288 = new VideoFormat("MPCEX_FORMAT_704_288", 704, 288);
   public static final VideoFormat RES_768_448 = new VideoFormat("MPCEX_FORMAT_768_448", 768, 448);
   public static final VideoFormat RES_848_480 = new VideoFormat("MPCEX_FORMAT_848_480", 848, 480);
   public static final VideoFormat SIF = new VideoFormat("MPCEX_FORMAT_SIF", 352, 240);
   public static final VideoFormat SIF_2 = new VideoFormat("MPCEX_FORMAT_SIF_2", 704, 240);
   public static final VideoFormat SIF_4 = new VideoFormat("MPCEX_FORMAT_SIF_4", 704, 480);
   public static final VideoFormat SQCIF = new VideoFormat("MPCEX_FORMAT_SQCIF", 128, 96);
   public static final VideoFormat SVGA = new VideoFormat("MPCEX_FORMAT_SVGA", 800, 600);
   public static final VideoFormat SVGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_SVGA_DIV_4", 400, 300);
   public static final VideoFormat SXGA = new VideoFormat("MPCEX_FORMAT_SXGA", 1280, 1024);
   public static final VideoFormat UNKNOWN = new VideoFormat("UNKNOW", 0, 0);
   public static final VideoFormat VGA = new VideoFormat("MPCEX_FORMAT_VGA", 640, 480);
   public static final VideoFormat VGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_VGA_DIV_4", 320, 240);
   public static final VideoFormat VRCIF = new VideoFormat("MPCEX_FORMAT_2_VRCIF", 352, 576);
   public static final VideoFormat VRSIF = new VideoFormat("MPCEX_FORMAT_2_VRSIF", 352, 480);
   public static final VideoFormat XGA = new VideoFormat("MPCEX_FORMAT_XGA", 1024, 768);
   public static final VideoFormat XGA_DIV_16 = new VideoFormat("MPCEX_FORMAT_XGA_DIV_16", 256, 192);
   public static final VideoFormat XGA_DIV_4 = new VideoFormat("MPCEX_FORMAT_XGA_DIV_4", 512, 384);
   /**
    * These fields are public and mutable, so changing the width or height of a shared constant
    * changes its equality and hash for every holder of that instance.
    */
   public int height;
   public String value;
   public int width;

   /**
    * Leaves value null, so toString prints "value=null". Equality with the named constants still
    * holds because only width and height are compared.
    */
   public VideoFormat(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public VideoFormat(String value, int width, int height) {
      this.value = value;
      this.width = width;
      this.height = height;
   }

   /**
    * Tests the code against each branch in order and returns the constant of the first match.
    * Every code from 0 to 29, plus 53, has a branch. Any other code, such as 30 or -1, gives null,
    * so callers must check the result.
    */
   public static VideoFormat forCode(int code) {
      if(code == 53) {
         return UNKNOWN;
      } else if(code == 0) {
         return SQCIF;
      } else if(code == 1) {
         return QCIF;
      } else if(code == 6) {
         return SIF;
      } else if(code == 2) {
         return CIF;
      } else if(code == 24) {
         return SIF_2;
      } else if(code == 25) {
         return CIF_2;
      } else if(code == 8) {
         return VGA_DIV_4;
      } else if(code == 6) {
         return NTSC_DIV_4;
      } else if(code == 7) {
         return VGA;
      } else if(code == 5) {
         return NTSC;
      } else if(code == 5) {
         return SIF_4;
      } else if(code == 3) {
         return CIF_4;
      } else if(code == 4) {
         return CIF_16;
      } else if(code == 9) {
         return SVGA;
      } else if(code == 10) {
         return SVGA_DIV_4;
      } else if(code == 11) {
         return XGA;
      } else if(code == 12) {
         return XGA_DIV_4;
      } else if(code == 13) {
         return XGA_DIV_16;
      } else if(code == 14) {
         return HHRVGA;
      } else if(code == 15) {
         return VRCIF;
      } else if(code == 16) {
         return VRSIF;
      } else if(code == 18) {
         return RES_1280_720_P;
      } else if(code == 17) {
         return SXGA;
      } else if(code == 19) {
         return RES_512_288;
      } else if(code == 20) {
         return RES_672_384;
      } else if(code == 21) {
         return RES_768_448;
      } else if(code == 22) {
         return RES_848_480;
      } else if(code == 23) {
         return RES_1024_576;
      } else if(code == 24) {
         return RES_704_240;
      } else if(code == 25) {
         return RES_704_288;
      } else if(code == 26) {
         return RES_640_368;
      } else if(code == 27) {
         return RES_432_240;
      } else if(code == 28) {
         return RES_480_320;
      } else if(code == 29) {
         return EXTENDED_RES;
      } else {
         // Codes that matched no branch above end here and produce null.
         return code == 29?HD_1920_1080:null;
      }
   }

   /**
    * Compares only width and height and ignores value; null or any non-VideoFormat gives false.
    * For example, CIF (352 by 288) equals new VideoFormat(352, 288) even though the latter has no
    * label.
    */
   public final boolean equals(Object other) {
      boolean result;
      if(!(other instanceof VideoFormat)) {
         result = false;
      } else {
         VideoFormat format = (VideoFormat)other;
         if(format.width == this.width && format.height == this.height) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   /**
    * Sums the dimensions, so equal formats get equal hashes: CIF gives 352 + 288 = 640. Unequal
    * formats can share a sum, such as 640 by 480 and 480 by 640, which both give 1120.
    */
   public final int hashCode() {
      return this.width + this.height;
   }

   /**
    * Uses the fully qualified class name, so CIF prints as
    * "app.call.VideoFormat[value=MPCEX_FORMAT_CIF,width=352,height=288]".
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(VideoFormat.class.getName()).append("[");
      builder.append("value=").append(this.value).append(",");
      builder.append("width=").append(this.width).append(",");
      builder.append("height=").append(this.height).append("]");
      return builder.toString();
   }
}

package com.alipay.internal;

/**
 * All bodies are empty, so calling any of these does nothing; only the SinceVersion value on each
 * carries information.
 */
public final class ApiVersionStubs {
   /**
    * Names count entries per version in declaration order, so 1.3 entries interleave with 1.1
    * ones.
    */
   @SinceVersion(version = "1.3")
   public static void markSince13First() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11First() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Second() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Third() {
   }

   @SinceVersion(version = "1.3")
   public static void markSince13Second() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Fourth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Fifth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Sixth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Seventh() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Eighth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Ninth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Tenth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Eleventh() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Twelfth() {
   }

   @SinceVersion(version = "1.1")
   public static void markSince11Thirteenth() {
   }
}

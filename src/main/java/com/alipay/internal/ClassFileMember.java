package com.alipay.internal;

/** A field or method entry of a class file: its access flags and the
  * constant pool indexes of its name and descriptor. */
public final class ClassFileMember {
   ClassFileMember next;
   private final int accessFlags;
   private final int nameIndex;
   private final int descriptorIndex;

   /**
    * Create a member.
    * @param pool Class being built; holds the member list and the constant pool
    * @param accessFlags public/private/protected/final/etc.
    * @param name Member name
    * @param descriptor VM descriptor ("()V" for a method taking no
    *        arguments, etc.)
    */
   public ClassFileMember(ClassFileBuilder pool,
                          int accessFlags,
                          String name,
                          String descriptor) {
      // Add this field or method to the list of such in the
      // containing class.
      if (pool.firstMember == null) {
         // The first member starts the list and later ones link after lastMember, so the order of
         // creation is kept. lastMember is always the tail.
         pool.firstMember = this;
      } else {
         pool.lastMember.next = this;
      }
      pool.lastMember = this;

      this.accessFlags = accessFlags;
      // Name and descriptor become UTF-8 constant-pool entries; only their indexes are stored.
      nameIndex = pool.addUtf8(name);
      descriptorIndex = pool.addUtf8(descriptor);
   }

   /**
    * Must match the bytes write emits: four 2-byte shorts, 4 × 2 = 8.
    */
   int size() {
      // Access flags, name, descriptor and attribute count; no attributes follow
      return 8;
   }

   void write(ClassByteWriter c) {
      // Strip the upper access bits 0x20000 and 0x40000.
      c.putShort(accessFlags & ~0x60000).putShort(nameIndex).putShort(descriptorIndex);
      // We don't generate any attributes
      c.putShort(0);
   }

   /**
    * Calling this has no effect.
    */
   public void finish() {
      // Not implemented here.
   }
}

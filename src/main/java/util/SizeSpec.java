package util;

/** The three sizes that SpecDefaults.get() hands out. */
final class SizeSpec {
   final int first;
   final int second;
   final int third;

   SizeSpec(int first, int second, int third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}

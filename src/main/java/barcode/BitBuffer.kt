package barcode

/** A growable row of bits (size, get, appendBits): ZXing's BitArray. */
typealias BitBuffer = com.google.zxing.common.BitArray

package barcode

/** A square of bits set by column and row: ZXing's BitMatrix. */
typealias BitGrid = com.google.zxing.common.BitMatrix

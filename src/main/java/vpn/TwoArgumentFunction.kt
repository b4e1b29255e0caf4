package vpn

/** A job that takes two arguments, e.g. a host name and a port. */
typealias TwoArgumentFunction<P1, P2, R> = (P1, P2) -> R

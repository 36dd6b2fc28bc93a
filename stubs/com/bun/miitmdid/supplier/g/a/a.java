/** Stand-in for a type of the device-ID SDK, only so that b compiles; that SDK runs in its native library. */
package com.bun.miitmdid.supplier.g.a;

public class a {
}

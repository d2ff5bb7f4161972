/*
 * p0.o_2 subclass implementing k_2 that carries one mutable state field.
 */
package app.state;

import O0.k_2;

import P0.r;

import p0.o_2;

public final class AppState extends o_2 implements k_2 {

    public r state;
}

// Stand-in for the app runtime's Lua function.
package com.solvavo.vm;

public interface Function {
    Object[] execute(Object[] args) throws Exception;
}

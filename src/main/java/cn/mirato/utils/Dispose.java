/*
 * BaseGroup.dispose calls this on each direct child that implements it.
 */
package cn.mirato.utils;

public interface Dispose {
	void dispose();
}

/*
 * Holds a fixture's collision category, mask and group as shorts, the widths of Box2D's Filter
 * fields.
 */
package cn.mirato.box2d.runtime;

/** Fastjson bean of a fixture's collision filter. */
public class FilterBean {
	/**
	 * Omitted values arrive as 0, unlike Filter's defaults of category 1 and mask -1, so such a
	 * fixture collides with nothing.
	 */
	private short categoryBits, groupIndex, maskBits;

	public short getCategoryBits() {
		return categoryBits;
	}

	public void setCategoryBits(short categoryBits) {
		this.categoryBits = categoryBits;
	}

	public short getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(short groupIndex) {
		this.groupIndex = groupIndex;
	}

	public short getMaskBits() {
		return maskBits;
	}

	public void setMaskBits(short maskBits) {
		this.maskBits = maskBits;
	}
}

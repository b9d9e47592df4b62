/*
 * A mutable holder of three strings, name, selected and condition, each with a getter and a
 * setter.
 */
package com.example.love.bean;

/**
 * 筛选条件的一行：名称、已选的值、对应的查询条件
 */
public class WatchFirstListBean {

	private String name;
	private String selected;
	private String condition;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelected() {
		return selected;
	}

	/**
	 * selected and condition have separate setters, so a caller changing a row's choice has to
	 * update both to keep them matching.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}
}

/*
 * Extends a stored ad position tag with lists of related tags (children, parents, same-level tags)
 * and two parent name strings, so one object can carry its place in a tag hierarchy. The lists
 * start empty, not null. Tags order by their code, so a list of them can be sorted directly.
 */
package com.zennerix.adsmanager.model.vo.tbltag;

import com.zennerix.adsmanager.model.dao.tbltag.TblAdPostionTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TblAdTagVo extends TblAdPostionTag implements Comparable<TblAdTagVo>,Serializable {

	private static final long serialVersionUID = 6608113400554196678L;
	
	/**
	 * 子节点
	 */
	private List<TblAdTagVo> childList = new ArrayList<TblAdTagVo>();
	
	/***
	 * 父节点
	 */
	private List<TblAdTagVo> parentList	= new ArrayList<TblAdTagVo>();
	
	/**
	 * Same-level tags. Like the other lists it starts empty, but its setter can replace it with
	 * any list, null included.
	 */
	private List<TblAdTagVo> brotherList = new ArrayList<TblAdTagVo>();
	
	private String parentFirstName;
	
	private String parentScendName;
	
	
	public List<TblAdTagVo> getChildList() {
		return childList;
	}

	public void setChildList(List<TblAdTagVo> childList) {
		this.childList = childList;
	}

	public List<TblAdTagVo> getParentList() {
		return parentList;
	}

	public void setParentList(List<TblAdTagVo> parentList) {
		this.parentList = parentList;
	}

	public List<TblAdTagVo> getBrotherList() {
		return brotherList;
	}

	public void setBrotherList(List<TblAdTagVo> brotherList) {
		this.brotherList = brotherList;
	}

	public String getParentFirstName() {
		return parentFirstName;
	}

	public void setParentFirstName(String parentFirstName) {
		this.parentFirstName = parentFirstName;
	}

	public String getParentScendName() {
		return parentScendName;
	}

	public void setParentScendName(String parentScendName) {
		this.parentScendName = parentScendName;
	}

	@Override
	public int compareTo(TblAdTagVo o) {
		// tags without a code sort first
		if (this.getCode() == null) {
			// Two null codes count as equal, and a null code against "A01" returns -1.
			return o.getCode() == null ? 0 : -1;
		}
		if (o.getCode() == null) {
			return 1;
		}
		// Codes compare as strings, character by character, so "A02" sorts after "A01" and "10"
		// sorts before "9".
		return this.getCode().compareTo(o.getCode());
	}

}

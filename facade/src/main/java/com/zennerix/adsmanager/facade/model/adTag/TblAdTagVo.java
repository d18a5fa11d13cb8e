/*
 * Tag view object that extends the position tag record with tree navigation data: two parent names
 * plus brother, parent and child lists of the same type, so a tag and its relatives travel as one
 * object graph. Instances sort by their inherited code.
 */
package com.zennerix.adsmanager.facade.model.adTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TblAdTagVo extends TblAdPostionTag implements Comparable<TblAdTagVo>,Serializable {


	private static final long serialVersionUID = 1567805924654787703L;

	/**
	 * 父节点的第一个名字
	 */
	private String parentFirstName;
	/**
	 * 父节点的第二个名字
	 */
	private String parentScendName;
	/**
	 * 兄弟列表
	 */
	private List<TblAdTagVo> brotherList=new ArrayList<>();
	/**
	 * 父节点的list
	 */
	private List<TblAdTagVo> parentList=new ArrayList<>();
	
	/**
	 * 子节点的list
	 */
	private List<TblAdTagVo> childList=new ArrayList<>();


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
		// Ordering compares only the inherited code, so two tags with equal codes rank equal
		// whatever their names or lists hold.
		return getCode().compareTo(o.getCode());
	}
	
	
	
}

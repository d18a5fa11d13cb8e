/*
 * Plain bean for one alarm rule's settings: an id, a dimension, a sample size, a change amount, a
 * name, a calculation formula and two byte flags. Each has a matching getter and setter, with no
 * checks or derived values.
 */
package com.zennerix.adsmanager.model.dto.monitor;

public class AlarmConfigDto {
	
	/**主键*/
    private Integer id;

    /**告警规则*/
    private Byte dimension;

    /**采样数*/
    private Integer sampleSize;

    /**预警幅度*/
    private double change;

    /**名称*/
    private String name;

    /**计算公式*/
    private String calculationFormula;

    /**
     * Both byte flags are Byte wrappers, so they read null when never set.
     */
    private Byte deweighting;
    
    private Byte isAbsolute;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Byte getDimension() {
		return dimension;
	}

	public void setDimension(Byte dimension) {
		this.dimension = dimension;
	}

	public Integer getSampleSize() {
		return sampleSize;
	}

	public void setSampleSize(Integer sampleSize) {
		this.sampleSize = sampleSize;
	}

	/**
	 * change is a primitive double, so this returns 0.0 when no value was set, and callers cannot
	 * tell a zero change from a missing one.
	 */
	public double getChange() {
		return change;
	}

	public void setChange(double change) {
		this.change = change;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCalculationFormula() {
		return calculationFormula;
	}

	public void setCalculationFormula(String calculationFormula) {
		this.calculationFormula = calculationFormula;
	}

	public Byte getDeweighting() {
		return deweighting;
	}

	public void setDeweighting(Byte deweighting) {
		this.deweighting = deweighting;
	}

	public Byte getIsAbsolute() {
		return isAbsolute;
	}

	public void setIsAbsolute(Byte isAbsolute) {
		this.isAbsolute = isAbsolute;
	}
	
}

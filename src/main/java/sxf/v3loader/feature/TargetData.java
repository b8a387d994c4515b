/*
 * Immutable triple of three strings whose equals, hashCode and toString come from Commons Lang
 * builders.
 */
package sxf.v3loader.feature;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * SAFのTarget: 図形ID、図形名と対象地物のIDの組。<br>
 * 集合に入れるので、3つの値で等価を判定する。
 */
public class TargetData {

	private final String figureId;

	private final String figureName;

	private final String targetId;

	public TargetData(String figureId, String figureName, String targetId) {
		this.figureId = figureId;
		this.figureName = figureName;
		this.targetId = targetId;
	}

	public String getFigureId() {
		return figureId;
	}

	public String getFigureName() {
		return figureName;
	}

	public String getTargetId() {
		return targetId;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof TargetData)) {
			return false;
		}
		TargetData other = (TargetData) obj;
		// EqualsBuilder compares each pair with equals, treating two nulls as equal and a null
		// against a non-null as different.
		return new EqualsBuilder().append(figureId, other.figureId)
				.append(figureName, other.figureName).append(targetId, other.targetId).isEquals();
	}

	public int hashCode() {
		// Appends the same three fields in the same order as equals, so equal objects get equal
		// hash codes.
		return new HashCodeBuilder().append(figureId).append(figureName).append(targetId)
				.toHashCode();
	}

	public String toString() {
		// Reflection lists all three fields with their values.
		return ToStringBuilder.reflectionToString(this);
	}
}

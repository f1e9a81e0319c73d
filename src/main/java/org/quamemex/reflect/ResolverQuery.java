/*
 * Pairs an optional name with an array of types. Value-based equals, hashCode and toString let
 * queries be compared or used as map keys. The nested builder collects queries in the order added
 * and returns them as an array.
 */
package org.quamemex.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResolverQuery {
	
	private String name;
	private Class<?>[] types;
	
	public ResolverQuery(String name, Class<?>... types) {
		this.name = name;
		// The varargs array is kept by reference, so later changes by a caller to that array show
		// through.
		this.types = types;
	}
	
	public ResolverQuery(String name) {
		this.name = name;
		this.types = new Class[0];
	}
	
	/**
	 * A type-only query leaves name null; equals and hashCode handle the null explicitly.
	 */
	public ResolverQuery(Class<?>... types) {
		this.types = types;
	}

    public String getName() {
        return name;
    }

    public Class<?>[] getTypes() {
        return types;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResolverQuery that = (ResolverQuery) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // Types are compared element by element and in order, so separate arrays with the same
        // classes are equal.
        return Arrays.equals(types, that.types);

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // A null name contributes 0, so the result is then just the types' hash. Otherwise it is
        // 31 times the name hash plus the types hash.
        result = 31 * result + (types != null ? Arrays.hashCode(types) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ResolverQuery{" +
                "name='" + name + '\'' +
                ", types=" + Arrays.toString(types) +
                '}';
    }

    public static ResolverQueryBuilder builder() {
	    return new ResolverQueryBuilder();
    }

    public static class ResolverQueryBuilder {

        private List<ResolverQuery> queries;

        private ResolverQueryBuilder() {
            this.queries = new ArrayList<>();
        }

        public ResolverQueryBuilder add(String name, Class<?>[] types) {
            queries.add(new ResolverQuery(name, types));
            return this;
        }

        public ResolverQueryBuilder addName(String name) {
            queries.add(new ResolverQuery(name));
            return this;
        }

        public ResolverQueryBuilder addTypes(Class<?>[] types) {
            queries.add(new ResolverQuery(types));
            return this;
        }

        public ResolverQuery[] build() {
            // Entries come back in insertion order; an empty builder returns an empty array.
            return queries.toArray(new ResolverQuery[queries.size()]);
        }
    }

}

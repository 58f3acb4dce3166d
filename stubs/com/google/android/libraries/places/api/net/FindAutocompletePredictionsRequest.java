// Stand-in for the Places SDK FindAutocompletePredictionsRequest: the query text of a place search.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class FindAutocompletePredictionsRequest {
    private final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public static final class Builder {
        private String query;

        /**
         * The token is dropped, unlike the SDK's request, which keeps it and returns it from
         * getSessionToken.
         */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}

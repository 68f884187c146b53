/*
 * An immutable value: all three fields are set once in the private constructor, which only the
 * nested ResourceFactory calls, and the public statics forward to it. Only error sets message, and
 * data may be null in any state; NetworkBoundResource sends loading(null) when the database yields
 * nothing. isSuccess, isLoading and isError each compare the status, so exactly one of them holds.
 */
package com.quaberen.data;

/**
 * The state of one load: loading, success or error, with the data it carries and, for an error,
 * the message to show. ResourceFactory (and the same statics on Resource) build each state.
 */
public final class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    private final Status status;
    private final T data;
    private final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return ResourceFactory.success(data);
    }

    public static <T> Resource<T> error(String message, T data) {
        return ResourceFactory.error(message, data);
    }

    public static <T> Resource<T> loading(T data) {
        return ResourceFactory.loading(data);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", message='" + message + "', data=" + data + '}';
    }

    public static final class ResourceFactory {
        private ResourceFactory() {
        }

        public static <T> Resource<T> success(T data) {
            return new Resource<>(Status.SUCCESS, data, null);
        }

        /**
         * Takes message before data, while the constructor takes data before message, so the
         * arguments are swapped into place here.
         */
        public static <T> Resource<T> error(String message, T data) {
            return new Resource<>(Status.ERROR, data, message);
        }

        public static <T> Resource<T> loading(T data) {
            return new Resource<>(Status.LOADING, data, null);
        }
    }
}

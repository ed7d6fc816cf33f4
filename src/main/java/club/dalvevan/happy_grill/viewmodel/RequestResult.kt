/*
 * Request outcome: Success wraps data of type T, Error carries nothing.
 */
package club.dalvevan.happy_grill.viewmodel

sealed class RequestResult<T> {
    class Success<T> (val data: T) : RequestResult<T>()
    class Error<T> : RequestResult<T>()
}

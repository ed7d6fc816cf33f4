package club.dalvevan.happy_grill.viewmodel

/** Whether a load is still running. */
enum class LoadingState { IN_PROCESS, COMPLETED }

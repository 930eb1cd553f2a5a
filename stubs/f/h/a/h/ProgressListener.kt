/* Stand-in for the video transcoding library's progress listener (see f.h.a.f_2): progress from 0 to 1. */
package f.h.a.h

interface h_2 {
    fun a(progress: Float)
}
